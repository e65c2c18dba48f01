/*
 * Scales a bitmap to fill the requested size, keeping its aspect ratio and cropping the overflow
 * evenly on both sides, then draws it into a bitmap taken from a pool. All instances are equal,
 * share one hash and write the same fixed id into the disk cache key.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.security.MessageDigest;

public final class CenterCrop extends BitmapTransform {
   public static final byte[] CENTER_CROP_ID = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(CacheKey.CHARSET);

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (other instanceof CenterCrop) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final void updateDiskCacheKey(MessageDigest digest) {
      digest.update(CENTER_CROP_ID);
   }

   @Override
   public final Bitmap transform(BitmapCache pool, Bitmap source, int width, int height) {
      // An exact size match returns the source object itself, not a copy.
      if (source.getWidth() == width && source.getHeight() == height) {
         return source;
      } else {
         Matrix matrix = new Matrix();
         int sourceWidth = source.getWidth();
         int sourceHeight = source.getHeight();
         float dx = 0.0F;
         float scale;
         float dy;
         // A source wider than the target ratio is scaled to the target height and centred
         // horizontally; otherwise it is scaled to the width. Example: 200x100 into 100x100 gives
         // 20000 > 10000, scale 1.0 and dx = (100 − 200) × 0.5 = −50.
         if (sourceWidth * height > width * sourceHeight) {
            scale = (float)height / (float)source.getHeight();
            dx = ((float)width - (float)source.getWidth() * scale) * 0.5F;
            dy = 0.0F;
         } else {
            scale = (float)width / (float)source.getWidth();
            dy = ((float)height - (float)source.getHeight() * scale) * 0.5F;
         }

         matrix.setScale(scale, scale);
         // Adding 0.5 and casting truncates toward zero, so −50 becomes (int)−49.5 = −49, while a
         // positive 12.5 becomes 13.
         matrix.postTranslate((float)((int)(dx + 0.5F)), (float)((int)(dy + 0.5F)));
         Bitmap.Config config;
         if (source.getConfig() != null) {
            config = source.getConfig();
         } else {
            config = Bitmap.Config.ARGB_8888;
         }

         Bitmap result = pool.obtain(width, height, config);
         result.setHasAlpha(source.hasAlpha());
         TransformUtils.applyMatrix(source, result, matrix);
         return result;
      }
   }

   @Override
   public final int hashCode() {
      return -599754482;
   }
}
