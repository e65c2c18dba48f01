/** Stand-in for media3's ExoPlayer.Builder: the context and the suppliers the player is built from. */
package unnamed;

import android.content.Context;

import com.google.common.base.Supplier;

public final class PlayerBuilder {
    public final Context context;
    /** Set once the player is built; the setters assert it is not. */
    public boolean built;
    /** Each supplier is null until set; VideoPlayer then uses media3's default. */
    public Supplier renderersFactory;
    public Supplier loadControl;
    public Supplier mediaSourceFactory;

    public PlayerBuilder(final Context context) {
        this.context = context;
    }
}
