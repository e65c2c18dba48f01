/** Stand-in for media3 HLS's media playlist bundle: (re)loads one playlist address through the given loader. */
package unnamed;

import android.net.Uri;

import java.util.function.Consumer;

public final class MediaPlaylistBundle {
    public final Uri uri;
    public boolean loadPending;
    private final Consumer<Uri> loader;

    public MediaPlaylistBundle(final Uri uri, final Consumer<Uri> loader) {
        this.uri = uri;
        this.loader = loader;
    }

    public void loadUri(final Uri playlistUri) {
        loader.accept(playlistUri);
    }

    // A forced reload loads now; otherwise one load is pending at a time.
    public void reload(final boolean force) {
        if (force || !loadPending) {
            loadPending = !force;
            loadUri(uri);
        }
    }
}
