/*
 * Drawable that paints the settings backdrop each draw: a dark top-to-bottom gradient over its
 * bounds, then a translucent radial glow of the theme's primary colour from the top-left corner.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/** The settings screens' backdrop: a dark vertical gradient with a faint primary-colour glow at the top left. */
public final class SettingsBackground extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void draw(final Canvas canvas) {
        final Rect bounds = getBounds();
        // The shader is rebuilt on every draw so it follows the current bounds.
        paint.setShader(new LinearGradient(0f, bounds.top, 0f, bounds.bottom, 0xFF15171D, 0xFF08090C, Shader.TileMode.CLAMP));
        canvas.drawRect(bounds, paint);
        // The radius is half the width. It is at least 1 because RadialGradient rejects a radius
        // of zero or less, as with empty bounds.
        final float radius = Math.max(1f, bounds.width() * 0.5f);
        // Keeps the primary colour's RGB and replaces its alpha with 0x26, about 15% opacity.
        final int glow = (ColorTheme.primaryColor & 0x00FFFFFF) | 0x26000000;
        // Fades to 0, fully transparent, at the radius.
        paint.setShader(new RadialGradient(bounds.left, bounds.top, radius, glow, 0, Shader.TileMode.CLAMP));
        canvas.drawRect(bounds, paint);
        // Clears the shader so later alpha or filter changes do not keep a stale gradient.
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
