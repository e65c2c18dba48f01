/** Stand-in for Glide's LruBitmapPool: keeps handed-back mutable bitmaps up to a byte limit and reuses one of the asked size and config. */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Iterator;
import java.util.LinkedList;

public final class SizedPool extends BitmapCache {
    public final int maxBytes;
    public int bytes;
    /** Most recently handed back first. */
    public final LinkedList<Bitmap> bitmaps = new LinkedList<>();

    public SizedPool(final int maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public synchronized Bitmap obtain(final int width, final int height, final Bitmap.Config config) {
        for (Iterator<Bitmap> it = bitmaps.iterator(); it.hasNext();) {
            Bitmap bitmap = it.next();
            if (bitmap.getWidth() == width && bitmap.getHeight() == height && bitmap.getConfig() == config) {
                it.remove();
                bytes -= bitmap.getAllocationByteCount();
                // A reused bitmap comes back cleared, like a new one.
                bitmap.eraseColor(Color.TRANSPARENT);
                return bitmap;
            }
        }
        return super.obtain(width, height, config);
    }

    @Override
    public synchronized void put(final Bitmap bitmap) {
        // Only a mutable bitmap can be drawn into again; others, or one larger than the pool, are freed.
        if (!bitmap.isMutable() || bitmap.getAllocationByteCount() > maxBytes) {
            super.put(bitmap);
            return;
        }
        bitmaps.addFirst(bitmap);
        bytes += bitmap.getAllocationByteCount();
        while (bytes > maxBytes) {
            Bitmap oldest = bitmaps.removeLast();
            bytes -= oldest.getAllocationByteCount();
            super.put(oldest);
        }
    }
}
