/*
 * Draws a rounded-rectangle background in one of two styles picked by constructor. Mode 0 keeps
 * focused and selected flags updated from onStateChange and draws a gradient fill plus an outline
 * that thickens and glows when either flag is set. Mode 1 keeps its constructor flags and scans
 * the live drawable state in draw to decide on a highlight stroke. Both modes share one Paint, so
 * draw resets the shader, shadow and style it changes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class RoundRectStateDrawable extends Drawable {
    public final float cornerRadius;
    public boolean focused;
    public boolean selected;
    /**
     * Reused by every draw call, so each call must leave it without a shader or shadow layer.
     */
    public final Paint paint = new Paint(3);

    public final int mode;

    public RoundRectStateDrawable(float cornerRadius) {
        this.mode = 0;
        this.cornerRadius = cornerRadius;
    }

    public RoundRectStateDrawable(float cornerRadius, boolean focused, boolean selected) {
        this.mode = 1;
        this.cornerRadius = cornerRadius;
        this.focused = focused;
        this.selected = selected;
    }

    @Override
    public final void draw(Canvas canvas) {
        int i = 1;
        switch (mode) {
            case 0:
                Rect bounds = getBounds();
                RectF rectF = new RectF(bounds);
                // Insetting by 1.5 keeps the outline inside bounds: the widest stroke is 2.5, and
                // only half of it, 1.25, lies outside the path.
                rectF.inset(1.5f, 1.5f);
                // i becomes the highlight flag: 1 when focused or selected, else 0.
                if (!(this.focused || this.selected)) {
                    i = 0;
                }
                paint.setStyle(Paint.Style.FILL);
                float top = rectF.top;
                float bottom = rectF.bottom;
                paint.setShader(new LinearGradient(0.0f, top, 0.0f, bottom, i != 0 ? new int[]{-15125208, -14344695} : new int[]{-585886700, -586741751}, null, Shader.TileMode.CLAMP));
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
                // The gradient must be cleared before stroking, or the outline would take it
                // instead of the solid color.
                paint.setShader(null);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(i != 0 ? -9255016 : -13421773);
                paint.setStrokeWidth(i != 0 ? 2.5f : 1.0f);
                if (i != 0) {
                    paint.setShadowLayer(10.0f, 0.0f, 0.0f, -1712014798);
                    canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
                    // Removes the glow so later fills and plain outlines have no shadow.
                    paint.clearShadowLayer();
                    return;
                } else {
                    canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
                    return;
                }
            default:
                int[] state = getState();
                int length = state.length;
                // In mode 1, i turns 1 only when the current state array holds one of the listed
                // attributes.
                i = 0;
                for (int index = 0; index < length; index++) {
                    int attr = state[index];
                    // state_focused, state_pressed, state_selected
                    if (attr == 16842908 || attr == 16842919 || attr == 16842913) {
                        i = 1;
                        break;
                    }
                }
                bounds = getBounds();
                RectF rectF2 = new RectF(bounds);
                // An inset of 2.0 with a 3.0 stroke keeps the highlight inside bounds, since only
                // 1.5 extends outward.
                rectF2.inset(2.0f, 2.0f);
                paint.setStyle(Paint.Style.FILL);
                // The focused constructor flag overrides the state scan when picking the fill
                // color.
                paint.setColor(this.focused ? -9255016 : i != 0 ? -12237509 : -11908534);
                // A selected mode-1 drawable paints no fill, only the highlight outline when the
                // state calls for one.
                if (!this.selected) {
                    canvas.drawRoundRect(rectF2, cornerRadius, cornerRadius, paint);
                }
                if (i != 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(3.0f);
                    paint.setColor(-9255016);
                    canvas.drawRoundRect(rectF2, cornerRadius, cornerRadius, paint);
                }
                // Leaves the shared Paint in fill style for the next call.
                paint.setStyle(Paint.Style.FILL);
                return;
        }
    }

    @Override
    public final int getOpacity() {
        switch (this.mode) {
            case 0:
                return -3;
            default:
                return -3;
        }
    }

    @Override
    public void getOutline(Outline outline) {
        switch (this.mode) {
            case 0:
                // Uses the full bounds, not the inset rectangle that draw paints.
                outline.setRoundRect(getBounds(), this.cornerRadius);
                return;
            default:
                super.getOutline(outline);
                return;
        }
    }

    @Override
    public final boolean isStateful() {
        // Both modes report stateful, so state changes reach onStateChange.
        switch (this.mode) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final boolean onStateChange(int[] states) {
        switch (this.mode) {
            case 0:
                this.focused = false;
                this.selected = false;
                // Flags are rebuilt from scratch on each call, so a state that drops focus or
                // selection clears them.
                for (int i : states) {
                    this.focused |= i == 16842908;
                    this.selected = (i == 16842913) | this.selected;
                }
                invalidateSelf();
                return true;
            default:
                // Mode 1 stores nothing here; draw reads getState itself, so only a redraw is
                // requested.
                invalidateSelf();
                return true;
        }
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    private final void applyFilterOn(ColorFilter colorFilter) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    private final void applyFilterOff(ColorFilter colorFilter) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    private final void applySelectedState(int i) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    private final void applyFocusState(int i) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }
}
