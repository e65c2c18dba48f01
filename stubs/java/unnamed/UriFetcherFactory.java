/** Stand-in for the factories of Glide's MediaPlaylistBundle: the resolver, and the kind that picks the fetcher (2 and 3 file descriptors, else a stream). */
package unnamed;

import android.content.ContentResolver;

public final class UriFetcherFactory {
    public final ContentResolver contentResolver;
    public final int kind;

    public UriFetcherFactory(final ContentResolver contentResolver, final int kind) {
        this.contentResolver = contentResolver;
        this.kind = kind;
    }
}
