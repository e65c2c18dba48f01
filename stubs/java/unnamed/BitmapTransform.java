/** Stand-in for Glide's BitmapTransformation: a keyed change from one Bitmap to another of the given size. */
package unnamed;

import android.graphics.Bitmap;

public abstract class BitmapTransform implements CacheKey {
    public abstract Bitmap transform(BitmapCache pool, Bitmap source, int width, int height);
}
