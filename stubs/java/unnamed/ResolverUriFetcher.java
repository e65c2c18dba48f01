/** Stand-in for Glide's StreamLocalUriFetcher: opens the uri as an InputStream. */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class ResolverUriFetcher extends UriDataFetcher {
    /** kind is 1, the stream fetcher, at the one caller. */
    public ResolverUriFetcher(final int kind, final Uri uri, final ContentResolver contentResolver) {
        super(contentResolver, uri);
    }

    @Override
    public Class getDataClass() {
        return InputStream.class;
    }

    @Override
    protected Closeable open() throws FileNotFoundException {
        InputStream stream = contentResolver.openInputStream(uri);
        if (stream == null) {
            throw new FileNotFoundException("InputStream is null for " + uri);
        }
        return stream;
    }
}
