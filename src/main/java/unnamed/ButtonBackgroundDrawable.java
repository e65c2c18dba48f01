/*
 * Paints a stateful rounded-rectangle button background whose look is fixed by the constructor.
 * The one-argument form sets mode 0: a stroked outline with an optional translucent glow and a
 * short underline. The two-argument form sets mode 1: a filled panel with a border. Both modes
 * read the current state array on every draw. Because isStateful returns true and onStateChange
 * always invalidates, any state change triggers a redraw. One Paint is reused for every stroke, so
 * each step resets its style, width, colour and alpha before drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ButtonBackgroundDrawable extends Drawable {

    public final float radius;
    public final boolean drawShadow;
    public final Paint paint = new Paint(3);

    /**
     * Either 0 or 1, set by whichever constructor ran; draw and getOutline both switch on it.
     */
    public final int mode;

    public ButtonBackgroundDrawable(float radius) {
        this.mode = 0;
        this.radius = radius;
        this.drawShadow = true;
    }

    public ButtonBackgroundDrawable(float radius, boolean drawShadow) {
        this.mode = 1;
        this.radius = radius;
        this.drawShadow = drawShadow;
    }


    @Override
    public void draw(Canvas canvas) {
        // In mode 1 this gates the fill. In mode 0 it suppresses the loop strokes unless userFocus
        // is set, and it enables the underline.
        boolean enabled = this.drawShadow;
        switch (mode) {
            case 0:
                int[] state = getState();
                boolean userFocus = false;
                boolean selected = false;
                for (int stateItem : state) {
                    // Either of the first two state ids counts as userFocus; only the third sets
                    // selected.
                    if (stateItem == 16842908 || stateItem == 16842919) {
                        userFocus = true;
                    }
                    if (stateItem == 16842913) {
                        selected = true;
                    }
                }
                RectF params = new RectF(getBounds());
                // Scale factor taken from the corner radius, with a floor of 0.8. Radius 30 gives
                // 2, so the rect is inset by 4 on each side. Radius 6 gives 0.4, which is raised
                // to 0.8.
                float press = Math.max(0.8f, radius / 15f);
                params.inset(2f * press, 2f * press);
                paint.setStyle(Paint.Style.STROKE);

                // focused or selected: extra wide translucent strokes form a glow around the outline
                int lineCount = (!userFocus && !selected) ? 1 : 5;
                for (int lineNumber = lineCount; lineNumber > 0; lineNumber--) {
                    paint.setStrokeWidth(lineNumber == 1 ? ((userFocus || selected) ? 2.8f : 1.3f) * press : lineNumber * 3f * press);

                    if (lineNumber == 1 && (userFocus || selected)) {
                        paint.setColor(-5971526);
                    } else if (!userFocus && !selected) {
                        paint.setColor(-12303292);
                    } else {
                        paint.setColor(-9255016);
                    }

                    paint.setAlpha(lineNumber == 1 ? 255 : 25);

                    // With drawShadow true and only selected set, nothing is drawn here, so only
                    // the underline below appears.
                    if (!enabled || userFocus) {
                        canvas.drawRoundRect(params, radius, radius, paint);
                    }
                }
                if (enabled && (userFocus || selected)) {
                    paint.setColor(-9255016);
                    paint.setAlpha(255);
                    paint.setStrokeWidth(3f * press);
                    // A bar 28 times press wide, centred horizontally, sitting 2 times press above
                    // the inset bottom edge.
                    canvas.drawLine(params.centerX() - 14 * press, params.bottom - 2 * press, params.centerX() + 14 * press, params.bottom - 2 * press, paint);
                }
                // Leaves the shared paint at full alpha after the translucent glow passes.
                paint.setAlpha(255);
                break;
            case 1:
                int[] states = getState();
                boolean focused = false;
                for (int state1 : states) {
                    focused |= state1 == 16842908 || state1 == 16842919;
                }
                RectF rect = new RectF(getBounds());
                // A fixed 3 pixel inset, not scaled by the radius as in mode 0.
                rect.inset(3f, 3f);
                Paint.Style style = Paint.Style.FILL;
                paint.setStyle(style);
                paint.setColor(focused ? -16762779 : -1072687847);
                if (enabled) {
                    canvas.drawRoundRect(rect, radius, radius, paint);
                }

                paint.setStyle(Paint.Style.STROKE);
                if (focused) {
                    int lineNumber = 4;
                    // Glow strokes of width 12, 9 and 6, all drawn beneath the final border.
                    while (lineNumber > 1) {
                        paint.setColor(571511807);
                        paint.setStrokeWidth(lineNumber * 3f);
                        canvas.drawRoundRect(rect, radius, radius, paint);
                        lineNumber--;
                    }
                }

                paint.setColor(focused ? -15690753 : -13547944);
                paint.setStrokeWidth(focused ? 3f : 1f);

                canvas.drawRoundRect(rect, radius, radius, paint);
                // Resets the shared paint to FILL before returning.
                paint.setStyle(Paint.Style.FILL);
                break;

        }
    }
    @Override
    public void getOutline(Outline outline) {
        switch (mode) {
            case 1:
                // In mode 1 the outline matches the drawn rounded shape, so shadows and clipping
                // follow the corners; mode 0 keeps the Drawable default.
                outline.setRoundRect(this.getBounds(), this.radius);
                break;
            default:
                super.getOutline(outline);
        }
    }

    @Override
    public boolean isStateful() {
        return true;
    }
    @Override
    public boolean onStateChange(int[] state) {
        switch (mode) {
            case 0:
                invalidateSelf();
                break;
            default:
                invalidateSelf();
                break;
        }
        // Returning true tells the framework that the appearance changed.
        return true;
    }

    /**
     * Alpha and colour filters are ignored, because draw sets fixed colours.
     */
    @Override
    public void setAlpha(int n) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
