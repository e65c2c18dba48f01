/** Stand-in for Glide's FitCenter and, shrinking only, its CenterInside: scales a Bitmap to fit inside the given size, keeping its shape. */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.security.MessageDigest;

public final class FitCenter extends BitmapTransform {
    public final boolean shrinkOnly;

    public FitCenter(final boolean shrinkOnly) {
        this.shrinkOnly = shrinkOnly;
    }

    @Override
    public Bitmap transform(final BitmapCache pool, final Bitmap source, final int width, final int height) {
        // CenterInside leaves an image that already fits as it is.
        if (shrinkOnly && source.getWidth() <= width && source.getHeight() <= height) {
            return source;
        }
        float scale = Math.min(width / (float) source.getWidth(), height / (float) source.getHeight());
        int targetWidth = Math.round(scale * source.getWidth());
        int targetHeight = Math.round(scale * source.getHeight());
        if (targetWidth == source.getWidth() && targetHeight == source.getHeight()) {
            return source;
        }
        Bitmap result = pool.obtain(targetWidth, targetHeight,
                source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        result.setHasAlpha(source.hasAlpha());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        TransformUtils.applyMatrix(source, result, matrix);
        return result;
    }

    @Override
    public void updateDiskCacheKey(final MessageDigest digest) {
        digest.update((shrinkOnly ? "com.bumptech.glide.load.resource.bitmap.CenterInside"
                : "com.bumptech.glide.load.resource.bitmap.FitCenter").getBytes(CHARSET));
    }

    /** Equal transforms give equal memory cache keys. */
    @Override
    public boolean equals(final Object other) {
        return other instanceof FitCenter && ((FitCenter) other).shrinkOnly == shrinkOnly;
    }

    @Override
    public int hashCode() {
        return shrinkOnly ? 1 : 2;
    }
}
