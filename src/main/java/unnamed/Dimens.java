package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

/**
 * Sizes on a 1280x720 design grid, scaled to fit the screen (the smaller of the two ratios, so the
 * whole grid stays visible), and the labels and buttons the screens build with them.
 */
public final class Dimens {
    public final Context context;
    public final float scale;

    public Dimens(final Context context) {
        this.context = context;
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.scale = Math.min(metrics.widthPixels / 1280f, metrics.heightPixels / 720f);
    }

    /** Design units to pixels, never below 1. */
    public final int dp(final float value) {
        return Math.max(1, Math.round(value * scale));
    }

    /** A label with its text size in design units, vertically centred and ellipsized. */
    public final StyledTextView createText(final String text, final float size, final int color) {
        final StyledTextView view = new StyledTextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(size));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setIncludeFontPadding(false);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    public final Button createButton(final String text, final String icon, final Runnable action) {
        return createButton(text, icon, (View.OnClickListener) v -> action.run());
    }

    /** A focusable rounded button; a non-null icon names the glyph drawn left of the text. */
    public final Button createButton(final String text, final String icon, final View.OnClickListener listener) {
        final Button button = new Button(context);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextColor(-328449);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(16));
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setFocusable(true);
        if (icon != null) {
            button.setCompoundDrawables(new GlyphDrawable(dp(20), 0, icon), null, null, null);
            button.setCompoundDrawablePadding(dp(8));
        }
        applyRoundedStyle(dp(8), button, true);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Rounded state background (filled when filled is set, else a border only) whose outline also
     * clips the view's content to the rounded corners.
     */
    public static void applyRoundedStyle(final int radius, final View view, final boolean filled) {
        view.setBackground(new ButtonBackgroundDrawable(radius, filled));
        view.setClipToOutline(true);
    }
}
