package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A back-stack entry: the screen's views and hooks as they were when it was left, with the scroll
 * position of every list in it, so Back shows it again where the user was.
 */
public final class ScreenState {
    public final FrameLayout rootLayout;
    public final LinearLayout contentLayout;
    public final String screenName;
    public final int focusId;
    public final Runnable primaryAction;
    public final Runnable secondaryAction;
    /** RecyclerView to its layout manager's saved state. */
    public final Map scrollStates = new LinkedHashMap<>();

    public ScreenState(final FrameLayout rootLayout, final LinearLayout contentLayout, final String screenName,
            final int focusId, final Runnable primaryAction, final Runnable secondaryAction) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.screenName = screenName;
        this.focusId = focusId;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        saveScrollStates(rootLayout);
    }

    private void saveScrollStates(final View view) {
        if (view instanceof RecyclerView) {
            final RecyclerView list = (RecyclerView) view;
            if (list.getLayoutManager() != null) {
                scrollStates.put(list, list.getLayoutManager().onSaveInstanceState());
            }
            return;
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                saveScrollStates(group.getChildAt(i));
            }
        }
    }
}
