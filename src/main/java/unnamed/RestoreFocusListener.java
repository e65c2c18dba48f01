package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/** On the first draw of a restored screen, focus goes back to the view that had it; then it removes itself. */
public final class RestoreFocusListener implements ViewTreeObserver.OnPreDrawListener {
    public final ScreenState state;

    public RestoreFocusListener(final ScreenState state) {
        this.state = state;
    }

    @Override
    public final boolean onPreDraw() {
        state.rootLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        if (state.focusId != 0) {
            final View view = state.rootLayout.findViewById(state.focusId);
            if (view != null) {
                view.requestFocus();
            }
        }
        return true;
    }
}
