package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/** Shape helpers that the icon drawings call on their 48 × 48 grid. */
public final class CanvasShapes {
    // Closes the points (x0, y0, x1, y1, ...) into one path and draws it with the paint's style.
    public static void drawPolygon(final Canvas canvas, final Paint paint, final float... points) {
        final Path path = new Path();
        path.moveTo(points[0], points[1]);
        for (int i = 2; i + 1 < points.length; i += 2) {
            path.lineTo(points[i], points[i + 1]);
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    public static void drawLine(final Canvas canvas, final Paint paint, final float startX, final float startY,
                                final float endX, final float endY) {
        canvas.drawLine(startX, startY, endX, endY, paint);
    }
}
