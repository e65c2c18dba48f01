/*
 * Paints a full-size vertical gradient over the view's background colour, from transparent at the
 * top to translucent black at the bottom.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/** The screens' base layer: its background colour, darkened towards the bottom. */
public final class BackgroundView extends View {
    public final Paint paint = new Paint();

    public BackgroundView(final Context context) {
        super(context);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // The shader is rebuilt on each draw from the current height, so the gradient follows
        // resizes.
        paint.setShader(new LinearGradient(0f, 0f, 0f, getHeight(), 0, 0x99000000, Shader.TileMode.CLAMP));
        canvas.drawRect(0f, 0f, getWidth(), getHeight(), paint);
    }
}
