package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.widget.ScrollView;

/** A scroll view that brings the focused child to the middle of the viewport, not just on screen. */
public final class FocusScrollView extends ScrollView {
    public FocusScrollView(final Context context) {
        super(context);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(final Rect rect) {
        if (getChildCount() == 0) {
            return 0;
        }
        final int maxScroll = Math.max(0, getChildAt(0).getHeight() - getHeight());
        final int target = rect.centerY() - getHeight() / 2;
        // Clamped so the scroll never passes the content's ends.
        return Math.max(0, Math.min(maxScroll, target)) - getScrollY();
    }
}
