/*
 * Draws a rounded-rectangle background whose fill and outline follow the view's state.
 * onStateChange records the focused state in auto and the selected state in manual. draw picks
 * colours from those flags and the base colour, and adds an outline only when one of the flags is
 * set.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RoundedBackgroundDrawable extends Drawable {
    public RoundedBackgroundDrawable(float radius, int argb) {
        this.color = argb;
        this.px = radius;
    }

    public final int color;
    /**
     * One Paint serves both passes; draw sets its style, colour and width each time, so no earlier
     * setting carries over.
     */
    public final Paint paint = new Paint(0x3);
    public boolean auto;
    public boolean manual;
    public final float px;

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        RectF bounds = new RectF(this.getBounds());
        // The 2 px inset keeps the outline inside the bounds. A stroke is centred on its path, so
        // the 2.5 px focus stroke reaches 1.25 px outward.
        bounds.inset(2f, 2f);
        Paint.Style fillStyle = Paint.Style.FILL;
        paint.setStyle(fillStyle);
        boolean auto = this.auto;
        int focusedColor = -13618114;
        int defaultFocusedColor = -15570053;
        int baseColor = this.color;
        // -9255016 é a cor padrão, que tem seu próprio tom de foco.
        if (baseColor == -9255016) {
            // The default colour has no separate selected fill; only focus changes it.
            if (auto) {
                paint.setColor(defaultFocusedColor);
            } else {
                paint.setColor(baseColor);
            }
        } else {
            if (auto) {
                paint.setColor(focusedColor);
            } else if (this.manual) {
                int selectedColor = -14407631;
                paint.setColor(selectedColor);
            } else {
                paint.setColor(baseColor);
            }
        }
        float radius = this.px;
        canvas.drawRoundRect(bounds, radius, radius, paint);
        // Without focus or selection, only the fill is drawn.
        if (!this.auto) {
            if (!this.manual) {
                return;
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        float focusedWidth = 2.5f;
        float strokeWidth = 1f;
        if (this.auto) {
            strokeWidth = focusedWidth;
        }
        paint.setStrokeWidth(strokeWidth);
        boolean focused = this.auto;
        int defaultStrokeColor = -9255016;
        int white = -1;
        int selectedStrokeColor = -11310219;
        // A focus outline is white on the default colour and uses the default colour on any other
        // base. Selection alone gets its own outline colour with a 1 px stroke.
        if (focused) {
            if (this.color == -9255016) {
                paint.setColor(white);
            } else {
                paint.setColor(defaultStrokeColor);
            }
        } else {
            paint.setColor(selectedStrokeColor);
        }
        float strokeRadius = this.px;
        canvas.drawRoundRect(bounds, strokeRadius, strokeRadius, paint);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean isStateful() {
        return true;
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean onStateChange(int[] states) {
        // Both flags are cleared first and rebuilt from the new state list, so a state that is
        // gone turns its flag off. The method always redraws and returns true, even when nothing
        // changed.
        this.auto = false;
        this.manual = false;
        for (int i : states) {
            if (i == android.R.attr.state_focused) {
                this.auto = true;
            }
            if (i == android.R.attr.state_selected) {
                this.manual = true;
            }
        }

        this.invalidateSelf();
        return true;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
