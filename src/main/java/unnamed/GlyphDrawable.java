/*
 * Draws a square icon either from its own 48-unit shapes or through an IconDrawable. The
 * constructor picks the path from the glyph name and creates any IconDrawable once. draw copies
 * the current bounds onto it each time. Own shapes are scaled from the 48 grid to the bounds, with
 * paint style and width reset on each draw. Intrinsic size follows the bounds, which start at size
 * × size. Alpha and colour filter reach only this paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A square icon for a button's compound drawable. It draws the plain shapes (triangle, microphone,
 * list and, for the one-argument form, the password eye) itself on a 48 x 48 grid and hands
 * every other name to IconDrawable with the same variant.
 */
public final class GlyphDrawable extends Drawable {
    private static final int COLOR = -328449;

    public final String glyph;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable icon;

    /** The eye that shows or hides the password. */
    public GlyphDrawable(final int size) {
        this(size, 0, "eye");
    }

    public GlyphDrawable(final int size, final int variant, final String glyph) {
        this.glyph = glyph;
        // "eye" passed to the three-argument form is also drawn here; any name outside these four
        // goes to IconDrawable.
        final boolean own = glyph.equals("triangle") || glyph.equals("microphone") || glyph.equals("list") || glyph.equals("eye");
        this.icon = own ? null : new IconDrawable(glyph, size, COLOR, variant);
        paint.setColor(COLOR);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Setting bounds here makes getIntrinsicWidth and getIntrinsicHeight report the size; size
        // 36 gives 36 × 36.
        setBounds(0, 0, size, size);
    }

    @Override
    public void draw(final Canvas canvas) {
        if (icon != null) {
            icon.setBounds(getBounds());
            icon.draw(canvas);
            return;
        }
        // The save and restore pair keeps the translation and scale from leaking into later
        // drawing on this canvas.
        canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        // For example, bounds 96 px wide give a scale of 2, so the 4-unit stroke below draws 8 px
        // wide.
        canvas.scale(getBounds().width() / 48f, getBounds().height() / 48f);
        // The style and width are reset each time because the triangle and the eye leave the paint
        // in FILL.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        switch (glyph) {
            case "triangle":
                paint.setStyle(Paint.Style.FILL);
                CanvasShapes.drawPolygon(canvas, paint, 14f, 8f, 40f, 24f, 14f, 40f);
                break;
            case "microphone":
                canvas.drawRoundRect(new RectF(17f, 4f, 31f, 30f), 7f, 7f, paint);
                canvas.drawArc(new RectF(10f, 14f, 38f, 36f), 0f, 180f, false, paint);
                canvas.drawLine(24f, 36f, 24f, 44f, paint);
                break;
            case "list":
                // The rows sit at y 12, 24 and 36. With the round cap, each point is a dot 4 units
                // across at x 8.
                for (int row = 0; row < 3; row++) {
                    final float y = 12f + row * 12f;
                    canvas.drawPoint(8f, y, paint);
                    canvas.drawLine(16f, y, 42f, y, paint);
                }
                break;
            default:
                // Eye: an almond outline with the pupil filled.
                canvas.drawArc(new RectF(4f, 10f, 44f, 50f), 200f, 140f, false, paint);
                // The upper lid is the top 140° of a radius-20 circle centred at (24,30), and this
                // lower lid is the bottom 140° of one centred at (24,18). Their ends meet near x 5
                // and x 43.
                canvas.drawArc(new RectF(4f, -2f, 44f, 38f), 20f, 140f, false, paint);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(24f, 24f, 6f, paint);
                break;
        }
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        // The size reported is the current bounds, so a later setBounds changes it.
        return getBounds().width();
    }

    @Override
    public int getIntrinsicHeight() {
        return getBounds().height();
    }

    @Override
    public void setAlpha(final int alpha) {
        // A delegated IconDrawable keeps its own paint and is not affected.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Only the shapes are painted, and the rest of the square stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
