/** Stand-in for Glide's TransformationUtils: the paint and the matrix draw that its transforms share. */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public final class TransformUtils {
    public static final Paint DEFAULT_PAINT = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

    private TransformUtils() {
    }

    /** Draws source through the matrix onto target. */
    public static void applyMatrix(final Bitmap source, final Bitmap target, final Matrix matrix) {
        Canvas canvas = new Canvas(target);
        canvas.drawBitmap(source, matrix, DEFAULT_PAINT);
        canvas.setBitmap(null);
    }
}
