/** Stand-in for Glide's file descriptor uri fetchers: kind 0 opens a ParcelFileDescriptor, any other an AssetFileDescriptor. */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.FileNotFoundException;

public final class ContentUriFetcher extends UriDataFetcher {
    public final int kind;

    public ContentUriFetcher(final ContentResolver contentResolver, final Uri uri, final int kind) {
        super(contentResolver, uri);
        this.kind = kind;
    }

    @Override
    public Class getDataClass() {
        return kind == 0 ? ParcelFileDescriptor.class : AssetFileDescriptor.class;
    }

    @Override
    protected Closeable open() throws FileNotFoundException {
        AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        if (descriptor == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
        return kind == 0 ? descriptor.getParcelFileDescriptor() : descriptor;
    }
}
