package unnamed;

import android.view.View;

/** View setup shared by the settings hub. */
public final class ViewUtil {
    /** Makes a plain view a D-pad and click target. */
    public static void setFocusable(final View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setClickable(true);
    }
}
