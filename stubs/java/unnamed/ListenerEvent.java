/** Stand-in for media3's ExoPlayerImpl listener lambda (kind 1): tells a Player.Listener whether silence is skipped. */
package unnamed;

import androidx.media3.common.Player;

public final class ListenerEvent implements Event {
    public final int kind;
    public final boolean value;

    public ListenerEvent(final int kind, final boolean value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void releaseResource(final Object listener) {
        ((Player.Listener) listener).onSkipSilenceEnabledChanged(value);
    }
}
