/*
 * Draws a fixed vector logo scaled to fit the view and centred in it. First it fills a rounded
 * right-pointing triangle, three rounded bars and two dots with a vertical gradient. Then it draws
 * one bold word stretched to a set width, followed by a row of light letters in a flat colour. The
 * paint and path fields are reused on every draw, so each draw resets the path and sets every
 * paint property it uses before using it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;

import com.jalrivik.tv.MainActivity;

public final class LogoView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Path path = new Path();

    public LogoView(MainActivity activity) {
        super(activity);

        setContentDescription("eppi cinema");
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The count is kept so that the single restoreToCount at the end also undoes the nested
        // save around the stretched word.
        int state = canvas.save();

        // Fit the fixed-size logo into the view, keeping its aspect ratio and centring it
        float scale = Math.min(getWidth() / WIDTH, getHeight() / HEIGHT);
        float offsetX = (getWidth() - WIDTH * scale) / 2;
        float offsetY = (getHeight() - HEIGHT * scale) / 2;
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);

        // The gradient runs from logo y 0 to 180: white at both ends and grey-blue at 90. Beyond
        // that range CLAMP keeps it white.
        LinearGradient shader = new LinearGradient(
            0, 0, 0, 180, new int[] {0xFFFFFFFF, 0xFFDBE2EC, 0xFFFFFFFF}, null, Shader.TileMode.CLAMP
        );


        paint.setShader(shader);
        paint.setStyle(Paint.Style.FILL);

        path.reset();
        // The curves round the three corners of a triangle whose left edge is at x 105 and whose
        // tip is near x 238.
        path.moveTo(105, 24);
        path.cubicTo(105, 8, 114, 3, 128, 14);
        path.lineTo(226, 88);
        path.cubicTo(242, 100, 242, 113, 227, 124);
        path.lineTo(128, 196);
        path.cubicTo(114, 208, 105, 200, 105, 184);
        path.close();

        canvas.drawPath(path, paint);

        // The outer bars run from x 35 to 90 (55 wide), while the middle bar starts at x 43, so it
        // is 47 wide.
        int eW = 55, eH = 18;

        canvas.drawRoundRect(35, 61, 35 + eW, 61 + eH, 9, 9, paint);
        canvas.drawRoundRect(43, 99, 90, 99 + eH, 9, 9, paint);
        canvas.drawRoundRect(35, 137, 35 + eW, 137 + eH, 9, 9, paint);
        canvas.drawCircle(77, 31, 10, paint);
        canvas.drawCircle(14, 108, 10, paint);

        paint.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        paint.setTextSize(155);
        paint.setTextAlign(Paint.Align.LEFT);

        float eppiW = 380;

        canvas.save();

        canvas.translate(264, 0);
        // The horizontal scale makes the word exactly 380 units wide whatever the font's own
        // width: a measured width of 304 gives a scale of 1.25.
        canvas.scale(eppiW / paint.measureText("eppi"), 1);
        canvas.drawText("eppi", 0, 142, paint);

        canvas.restore();

        // The shader is cleared, because otherwise it would override the flat colour set next.
        paint.setShader(null);
        paint.setColor(0xFFF4F5F8);

        paint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        paint.setTextSize(48);

        float cX = 281, cY = 211;

        // Each letter moves a fixed 59 units, not its measured width, so the letters start at x
        // 281, 340, 399, 458, 517 and 576.
        for (String c: new String[] {"c", "i", "n", "e", "m", "a"}) {
            canvas.drawText(c, cX, cY, paint);
            cX += 59;
        }

        canvas.restoreToCount(state);
    }

    /**
     * These are logo units. A 1300×220 view gives a scale of min(2, 1) = 1 and an x offset of
     * (1300 − 650) / 2 = 325.
     */
    private static final float WIDTH = 650, HEIGHT = 220;
}
