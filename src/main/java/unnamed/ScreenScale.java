package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Sizes on the 1672x941 design frame, scaled by the smaller screen ratio so the frame fits. */
public final class ScreenScale {
    private static float scale(final Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels / 1672f, metrics.heightPixels / 941f);
    }

    public static int px(final Context context, final float value) {
        return Math.max(1, Math.round(value * scale(context)));
    }

    /** Adds view to container at design position (x, y) with design size w x h. */
    public static void place(final Context context, final ViewGroup container, final View view, final float x, final float y, final float w, final float h) {
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(px(context, w), px(context, h));
        params.leftMargin = Math.round(x * scale(context));
        params.topMargin = Math.round(y * scale(context));
        container.addView(view, params);
    }

    /** A label whose text size is in design units. */
    public static StyledTextView createText(final Context context, final String text, final float size, final int color) {
        final StyledTextView view = new StyledTextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, px(context, size));
        view.setIncludeFontPadding(false);
        return view;
    }

    /** The rounded background of a settings tile, outlined when focused or selected. */
    public static RoundRectStateDrawable tileBackground(final Context context, final boolean focused, final boolean selected) {
        return new RoundRectStateDrawable(px(context, 22), focused, selected);
    }
}
