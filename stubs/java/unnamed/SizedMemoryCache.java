/** Stand-in for Glide's LruResourceCache: finished bitmaps by load key, least recently used dropped past the byte limit. */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class SizedMemoryCache extends LruCache<Object, Bitmap> {
    public SizedMemoryCache(final int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(final Object key, final Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
}
