/*
 * Draws a white vector mark, and in the non-compact form also a text caption, scaled to fit the
 * drawable's bounds. draw computes one uniform scale from the intrinsic size and centres the
 * content, then calls drawLogo for the mark. The single Paint is shared by the mark, the caption,
 * alpha and the color filter, so changing one changes them all.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public final class CinemaLogoDrawable extends Drawable {
    public final boolean compact;
    public final Paint paint;
    /**
     * Reused on every draw; drawLogo resets it before rebuilding the outline, so segments never
     * pile up across frames.
     */
    public final Path path;

    public CinemaLogoDrawable(boolean compact) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        this.compact = compact;
        paint.setColor(0xffffffff);
    }

    /**
     * Coordinates are in the unscaled design space of the intrinsic size, fitting within about 46
     * by 39 units, so the caller must have applied the scale before this runs.
     */
    public void drawLogo(Canvas canvas) {
        Path p = path;
        p.reset();
        p.moveTo(17, 6);
        p.cubicTo(17, 3, 20, 2, 23, 4);
        p.lineTo(43, 17);
        p.cubicTo(46, 19, 46, 22, 43, 24);
        p.lineTo(23, 37);
        p.cubicTo(20, 39, 17, 38, 17, 35);
        p.lineTo(17, 30);
        p.lineTo(23, 30);
        p.cubicTo(27, 30, 27, 25, 23, 25);
        p.lineTo(12, 25);
        p.cubicTo(9, 25, 9, 21, 12, 21);
        p.lineTo(22, 21);
        p.cubicTo(26, 21, 26, 17, 22, 17);
        p.lineTo(14, 17);
        p.cubicTo(11, 17, 11, 13, 14, 13);
        p.lineTo(23, 13);
        p.cubicTo(26, 13, 26, 9, 23, 9);
        p.lineTo(17, 9);
        p.close();
        canvas.drawPath(p, paint);
        canvas.drawCircle(7, 23, 2, paint);
        canvas.drawRoundRect(8, 29, 14, 33, 2, 2, paint);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        int check = canvas.save();
        // The smaller ratio keeps the aspect ratio and fits both sides. Example: compact in
        // 120x120 bounds gives min(120/48, 120/48) = 2.5, and the translate is 60 - 48*2.5/2 = 0.
        float finalScale = Math.min((float) b.width() / getIntrinsicWidth(),
                (float) b.height() / getIntrinsicHeight());
        canvas.translate(b.centerX() - getIntrinsicWidth() * finalScale / 2,
                b.centerY() - getIntrinsicHeight() * finalScale / 2);
        canvas.scale(finalScale, finalScale);
        if (compact) {
            // Moves the mark 3 units down inside the 48-unit square.
            canvas.translate(0, 3);
            drawLogo(canvas);
        } else {
            // The inner save and restore keep the 96-unit shift from also moving the caption drawn
            // after it.
            canvas.save();
            canvas.translate(96, 0);
            drawLogo(canvas);
            canvas.restore();
            // Typeface, size and alignment are set on the shared paint at each full draw. With
            // centre alignment, x = 120 is the middle of the 240-unit width.
            Typeface tf = Typeface.create("sans-serif-light", Typeface.NORMAL);
            paint.setTypeface(tf);
            paint.setTextSize(37);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("acme movies", 120, 83, paint);
        }
        // Undoes every transform above, including the compact translate, which has no save of its
        // own.
        canvas.restoreToCount(check);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getIntrinsicHeight() {
        return compact ? 48 : 96;
    }

    @Override
    public int getIntrinsicWidth() {
        return compact ? 48 : 240;
    }
}
