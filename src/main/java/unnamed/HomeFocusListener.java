package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/** Kind 0: the home menu shows its labels while focus is in it and folds to icons when focus leaves. */
public final class HomeFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final RecommendationHomeScreen screen;
    public final int kind;

    public HomeFocusListener(final RecommendationHomeScreen screen, final int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onGlobalFocusChanged(final View oldFocus, final View newFocus) {
        if (!screen.active) return;
        final boolean inMenu = screen.posterViews.contains(newFocus);
        if (inMenu != screen.posterViews.contains(oldFocus)) CardRowBuilder.setExpanded(screen.posterViews, inMenu);
    }
}
