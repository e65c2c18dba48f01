package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Focus backgrounds of the sign-in views. */
public final class UiFactory {
    private UiFactory() {}

    /** Outlined in the focus colour when focused (filled when selected), else a faint outline. */
    public static Drawable createFocusBackground(final Context context, final boolean focused, final boolean selected) {
        final int radius = ColorTheme.dp(context, 10);
        final int fill = selected ? ColorTheme.primaryColor : focused ? 0x22FFFFFF : 0;
        return ColorTheme.roundedBackground(radius, fill, focused ? ColorTheme.focusColor : 0x33FFFFFF);
    }
}
