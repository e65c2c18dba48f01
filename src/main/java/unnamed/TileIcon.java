package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A settings hub tile's icon in the tile's colour; with backdrop set it sits on a rounded square
 * of the same colour at low opacity.
 */
public final class TileIcon extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final String icon;
    public final int color;
    public final boolean backdrop;

    public TileIcon(final Context context, final String icon, final int color, final boolean backdrop) {
        super(context);
        this.icon = icon;
        this.color = color;
        this.backdrop = backdrop;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        final int size = Math.min(getWidth(), getHeight());
        if (backdrop) {
            paint.setColor(color);
            paint.setAlpha(46);
            final float radius = size * 0.24f;
            canvas.drawRoundRect(new RectF(0f, 0f, size, size), radius, radius, paint);
        }
        // The glyph takes the middle 56% of the square.
        final int iconSize = Math.round(size * 0.56f);
        final int offset = (size - iconSize) / 2;
        final IconDrawable drawable = new IconDrawable(icon, iconSize, color, 0);
        drawable.setBounds(offset, offset, offset + iconSize, offset + iconSize);
        drawable.draw(canvas);
    }
}
