/** Stand-in for Glide's BitmapPool, as its BitmapPoolAdapter: a new bitmap for each request, recycled when handed back. */
package unnamed;

import android.graphics.Bitmap;

public class BitmapCache {
    public Bitmap obtain(final int width, final int height, final Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    public void put(final Bitmap bitmap) {
        bitmap.recycle();
    }
}
