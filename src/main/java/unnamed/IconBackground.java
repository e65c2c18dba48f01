package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Round background of a VOD centre button with its icon drawn in the middle: filled with the
 * theme colour while the button has focus, a dark translucent disc with a thin ring otherwise.
 */
public final class IconBackground extends Drawable {
    public final VodControls controls;
    public final String icon;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** "more" has no glyph of its own and uses the settings one. */
    public final IconDrawable glyph;
    public boolean focused;

    public IconBackground(final VodControls controls, final String icon) {
        this.controls = controls;
        this.icon = icon;
        this.glyph = new IconDrawable(icon.equals("more") ? "settings" : icon, 0, 0xFFFFFFFF, 0);
    }

    @Override
    public void draw(final Canvas canvas) {
        final Rect bounds = getBounds();
        final float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        final float cx = bounds.exactCenterX(), cy = bounds.exactCenterY();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(focused ? ColorTheme.primaryColor : 0x8C000000);
        canvas.drawCircle(cx, cy, radius, paint);
        if (!focused) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(controls.uiHelper.dp(1.5f));
            paint.setColor(0x66FFFFFF);
            canvas.drawCircle(cx, cy, radius - paint.getStrokeWidth() / 2f, paint);
        }
        // The icon takes half the disc.
        final int size = Math.round(radius);
        glyph.setBounds(Math.round(cx - size / 2f), Math.round(cy - size / 2f), Math.round(cx + size / 2f), Math.round(cy + size / 2f));
        glyph.draw(canvas);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(final int[] state) {
        boolean nowFocused = false;
        for (final int s : state) {
            if (s == android.R.attr.state_focused) {
                nowFocused = true;
            }
        }
        if (nowFocused == focused) {
            return false;
        }
        focused = nowFocused;
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(final int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
