/*
 * Paints a pill-shaped bar tinted with the theme's primary colour and one white line of the
 * notice. show() stores the text, clears the visible flag when it is empty and asks for a redraw;
 * onDraw then paints nothing, though the view keeps its place in the layout.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

/** The home screen's notice line: a rounded bar with the panel's notice text, hidden while empty. */
public final class NoticeBar extends View {
    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public boolean visible;
    public String text = "";

    public NoticeBar(final Context context) {
        super(context);
    }

    public final void show(final String notice) {
        text = notice;
        visible = !notice.isEmpty();
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (!visible) {
            return;
        }
        final float height = getHeight();
        final float radius = height / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ColorTheme.primaryColor);
        // Set after setColor, which replaces the alpha too: 64 of 255 leaves a faint tint.
        paint.setAlpha(64);
        canvas.drawRoundRect(new RectF(0f, 0f, getWidth(), height), radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(height * 0.45f);
        final float padding = radius;
        final CharSequence line = TextUtils.ellipsize(text, paint, Math.max(0f, getWidth() - 2f * padding), TextUtils.TruncateAt.END);
        // Centres the line vertically; ascent is negative, so for height 40 the baseline sits a
        // little below 20.
        final float baseline = (height - paint.ascent() - paint.descent()) / 2f;
        canvas.drawText(line, 0, line.length(), padding, baseline, paint);
    }
}
