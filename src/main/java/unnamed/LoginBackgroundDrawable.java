/*
 * Paints the backdrop in two passes over the same bounds. First comes a flat fill, then a radial
 * gradient of the primary colour on top.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/** The login screen's backdrop: near-black with a soft glow of the primary colour behind the form. */
public final class LoginBackgroundDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void draw(final Canvas canvas) {
        final Rect bounds = getBounds();
        // The paint is reused, so the gradient from the last draw is cleared before the flat fill.
        paint.setShader(null);
        paint.setColor(-16250872);
        canvas.drawRect(bounds, paint);
        // The radius is 60% of the longer side, for example 1152 for 1920×1080. The floor of 1
        // keeps RadialGradient from getting a zero radius.
        final float radius = Math.max(1f, Math.max(bounds.width(), bounds.height()) * 0.6f);
        // Keeps the primary colour's RGB, sets its alpha to 0x38, and fades to fully transparent.
        final int glow = (ColorTheme.primaryColor & 0x00FFFFFF) | 0x38000000;
        paint.setShader(new RadialGradient(bounds.exactCenterX(), bounds.top + bounds.height() * 0.3f, radius, glow, 0, Shader.TileMode.CLAMP));
        canvas.drawRect(bounds, paint);
        paint.setShader(null);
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
        return PixelFormat.OPAQUE;
    }
}
