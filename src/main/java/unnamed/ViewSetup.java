package unnamed;

import android.view.View;

/** Makes a drawn view a D-pad target: an id for focus links, focusable and clickable. */
public final class ViewSetup {
    private ViewSetup() {}

    public static void prepare(final View view) {
        view.setId(View.generateViewId());
        view.setFocusable(true);
        view.setClickable(true);
    }
}
