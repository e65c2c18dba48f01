/** Stand-in for Glide's LocalUriFetcher: opens a local uri through the ContentResolver and closes what it opened. */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class UriDataFetcher implements DataFetcher {
    public final ContentResolver contentResolver;
    public final Uri uri;
    private Closeable data;

    protected UriDataFetcher(final ContentResolver contentResolver, final Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    protected abstract Closeable open() throws FileNotFoundException;

    @Override
    public final int getDataSource() {
        return 1;
    }

    @Override
    public final void loadData(final Priority priority, final DataCallback callback) {
        try {
            data = open();
        } catch (FileNotFoundException e) {
            callback.onLoadFailed(e);
            return;
        }
        callback.onDataReady(data);
    }

    @Override
    public final void cleanup() {
        if (data != null) {
            try {
                data.close();
            } catch (IOException e) {
                // Ignored
            }
        }
    }

    @Override
    public final void cancel() {
        // Opening a local uri can't be stopped half way.
    }
}
