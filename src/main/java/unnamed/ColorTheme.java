package unnamed;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;

/**
 * The app's theme colours and sizes. MainActivity.switchScreen sets primaryColor and focusColor
 * from the panel's support config ("primary_color", "focus_color") on every screen switch.
 */
public final class ColorTheme {
    public static int primaryColor = -9255016;
    public static int focusColor = -9255016;
    // The config's "secondary_color" default; slider thumbs use it.
    public static int accentSecondary = -12750765;

    /** Density-independent pixels to pixels, rounded. */
    public static int dp(final Context context, final float value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /** A rounded fill; a non-zero strokeColor adds a 2 px border. */
    public static GradientDrawable roundedBackground(final int radius, final int fillColor, final int strokeColor) {
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        if (strokeColor != 0) {
            drawable.setStroke(2, strokeColor);
        }
        return drawable;
    }

    /** Dark rounded button that fills with the primary colour and takes the focus border when focused. */
    public static void applyButtonStyle(final Button button) {
        final int radius = dp(button.getContext(), 8.0f);
        final StateListDrawable background = new SelectorDrawable();
        background.addState(new int[] {android.R.attr.state_focused}, roundedBackground(radius, primaryColor, focusColor));
        background.addState(new int[] {android.R.attr.state_pressed}, roundedBackground(radius, primaryColor, focusColor));
        background.addState(new int[0], roundedBackground(radius, -267187186, -12688045));
        button.setBackground(background);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
    }

    /** Focusable buttons that grow by 6% while focused. */
    public static void setupFocus(final Button... buttons) {
        for (final Button button : buttons) {
            button.setFocusable(true);
            final StateListAnimator animator = new StateListAnimator();
            animator.addState(new int[] {android.R.attr.state_focused}, scaleTo(button, 1.06f));
            animator.addState(new int[0], scaleTo(button, 1.0f));
            button.setStateListAnimator(animator);
        }
    }

    private static ObjectAnimator scaleTo(final View view, final float scale) {
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                android.animation.PropertyValuesHolder.ofFloat(View.SCALE_X, scale),
                android.animation.PropertyValuesHolder.ofFloat(View.SCALE_Y, scale));
        animator.setDuration(120);
        return animator;
    }
}
