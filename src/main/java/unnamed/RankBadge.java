/*
 * Draws a positive rank as an outlined number: a dark fill with a white stroke over it, 80% of the
 * view's height and shrunk to fit its width.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

/** The big outlined rank number drawn behind a poster in the home top-10 row. */
public final class RankBadge extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int rank;

    public RankBadge(final Context context) {
        super(context);
        paint.setTypeface(Typeface.create("sans-serif-black", Typeface.BOLD));
        paint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (rank <= 0) {
            return;
        }
        final String text = String.valueOf(rank);
        final float height = getHeight();
        paint.setTextSize(height * 0.8f);
        // Two digits must still fit the badge's width.
        final float width = paint.measureText(text);
        if (width > getWidth()) {
            // Example: on a 100 px wide badge, text measuring 125 px gets its size scaled by
            // 100/125, which brings it to about the badge's width.
            paint.setTextSize(paint.getTextSize() * getWidth() / width);
        }
        final float baseline = height - paint.descent();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF0C0D11);
        canvas.drawText(text, 0f, baseline, paint);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is at least 2 px, for example 3 px on a 180 px tall badge.
        paint.setStrokeWidth(Math.max(2f, height / 60f));
        paint.setColor(0xFFFFFFFF);
        canvas.drawText(text, 0f, baseline, paint);
    }
}
