package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;

/**
 * Soft glows of the primary colour over the background. STYLE 0 draws none, 1 one glow at the
 * top right, 2 also one at the bottom left.
 */
public final class AmbientView extends View {
    public static int STYLE = 2;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AmbientView(final Context context) {
        super(context);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        final float radius = Math.max(1f, Math.max(getWidth(), getHeight()) * 0.5f);
        if (STYLE >= 1) {
            drawGlow(canvas, getWidth(), 0f, radius);
        }
        if (STYLE >= 2) {
            drawGlow(canvas, 0f, getHeight(), radius * 0.8f);
        }
    }

    private void drawGlow(final Canvas canvas, final float x, final float y, final float radius) {
        final int glow = (ColorTheme.primaryColor & 0x00FFFFFF) | 0x22000000;
        paint.setShader(new RadialGradient(x, y, radius, glow, 0, Shader.TileMode.CLAMP));
        canvas.drawCircle(x, y, radius, paint);
        paint.setShader(null);
    }
}
