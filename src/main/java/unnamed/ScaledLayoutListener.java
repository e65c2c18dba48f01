/*
 * Ties one child's layout params to its parent's current size. It is registered as the parent's
 * layout-change listener. On each real resize it recomputes the child's width, height, left margin
 * and top margin as fractions of the parent's new width or height.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps a child's size and margins at fixed fractions of its parent's size whenever the parent's
 * size changes (MainActivity.addScaledView). A child placed twice keeps the later placement.
 */
public final class ScaledLayoutListener implements View.OnLayoutChangeListener {
    /**
     * These are fractions of 1, not percents. For example, 0.25 of a 1920 px wide parent gives 480
     * px.
     */
    public final View child;
    public final float widthPercent;
    public final float heightPercent;
    public final float leftPercent;
    public final float topPercent;

    public ScaledLayoutListener(final View child, final float widthPercent, final float heightPercent, final float leftPercent, final float topPercent) {
        this.child = child;
        this.widthPercent = widthPercent;
        this.heightPercent = heightPercent;
        this.leftPercent = leftPercent;
        this.topPercent = topPercent;
    }

    @Override
    public void onLayoutChange(final View parent, final int left, final int top, final int right, final int bottom,
                               final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        final int width = right - left;
        final int height = bottom - top;
        // This skips zero-size layouts, which would collapse the child. It also skips passes where
        // the parent's size did not change, such as a pure move.
        if (width <= 0 || height <= 0 || (width == oldRight - oldLeft && height == oldBottom - oldTop)) {
            return;
        }
        // The child must already have margin-capable layout params; the cast fails otherwise.
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        final int childWidth = Math.round(width * widthPercent);
        final int childHeight = Math.round(height * heightPercent);
        final int leftMargin = Math.round(width * leftPercent);
        final int topMargin = Math.round(height * topPercent);
        // setLayoutParams requests another layout, which calls this listener again. The
        // unchanged-size check above ends that round, and this guard avoids the request entirely
        // when the values already match.
        if (params.width != childWidth || params.height != childHeight || params.leftMargin != leftMargin || params.topMargin != topMargin) {
            params.width = childWidth;
            params.height = childHeight;
            params.leftMargin = leftMargin;
            params.topMargin = topMargin;
            child.setLayoutParams(params);
        }
    }
}
