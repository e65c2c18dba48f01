/** Stand-in for Glide's BitmapResource: a decoded Bitmap that goes back to its pool when recycled. */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapResourceHolder implements LoadedResource {
    public final BitmapCache pool;
    public final Bitmap bitmap;

    public BitmapResourceHolder(final BitmapCache pool, final Bitmap bitmap) {
        this.pool = pool;
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap get() {
        return bitmap;
    }

    @Override
    public void recycle() {
        pool.put(bitmap);
    }
}
