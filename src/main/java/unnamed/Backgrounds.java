package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** The rounded backgrounds of the login screen and of the app's own dialog cards. */
public final class Backgrounds {
    private Backgrounds() {
    }

    /**
     * A dialog or panel card: dark, with a thin light border; focused adds the focus colour as
     * border, filled uses the theme colour as fill.
     */
    public static Drawable create(final Context context, final boolean focused, final boolean filled) {
        return ColorTheme.roundedBackground(ColorTheme.dp(context, 18), filled ? ColorTheme.primaryColor : 0xF2101622,
                focused ? ColorTheme.focusColor : 0x26FFFFFF);
    }

    /**
     * A button: filled ones (the main action) in the theme colour, the others translucent;
     * focus brightens the fill and draws a white border.
     */
    public static Drawable buttonBackground(final Context context, final boolean focused, final boolean filled) {
        final int fill = filled ? ColorTheme.primaryColor : (focused ? 0x40FFFFFF : 0x1FFFFFFF);
        return ColorTheme.roundedBackground(ColorTheme.dp(context, 12), fill, focused ? -1 : 0x33FFFFFF);
    }
}
