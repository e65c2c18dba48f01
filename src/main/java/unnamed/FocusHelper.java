package unnamed;

import android.view.View;

/** Whether home should place the first focus itself: only when nothing on screen holds focus yet. */
public final class FocusHelper {
    public final RecommendationHomeScreen screen;
    public final boolean autoFocus;

    public FocusHelper(final RecommendationHomeScreen screen) {
        this.screen = screen;
        final View focused = screen.activity.getCurrentFocus();
        autoFocus = focused == null || !focused.isAttachedToWindow();
    }
}
