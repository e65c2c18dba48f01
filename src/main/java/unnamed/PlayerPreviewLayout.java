package unnamed;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.media3.ui.PlayerView;

/**
 * Keeps a preview player's surface over its container. The surface lives in the root layout,
 * just above the container, with the container's bounds, and follows them on every layout;
 * expanded, it fills the root and draws above everything else.
 */
public final class PlayerPreviewLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FrameLayout rootLayout;
    public final FrameLayout container;
    public final PlayerView playerView;
    public final ViewTreeObserver observer;
    /** Set by clearScreen once the surface is removed. */
    public boolean detached;
    public boolean expanded;

    public PlayerPreviewLayout(final FrameLayout rootLayout, final FrameLayout container, final PlayerView playerView) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.playerView = playerView;
        rootLayout.addView(playerView, rootLayout.indexOfChild(container) + 1, containerBounds());
        this.observer = rootLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(this);
    }

    /** The container's rectangle, relative to the root. */
    private FrameLayout.LayoutParams containerBounds() {
        final int[] root = new int[2];
        final int[] box = new int[2];
        rootLayout.getLocationInWindow(root);
        container.getLocationInWindow(box);
        final int width = container.getWidth();
        final int height = container.getHeight();
        // Before the first layout the container has no size yet: fill the root until it has.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width > 0 ? width : -1, height > 0 ? height : -1);
        params.leftMargin = box[0] - root[0];
        params.topMargin = box[1] - root[1];
        return params;
    }

    @Override
    public final void onGlobalLayout() {
        if (detached || expanded) return;
        final FrameLayout.LayoutParams wanted = containerBounds();
        final FrameLayout.LayoutParams current = (FrameLayout.LayoutParams) playerView.getLayoutParams();
        // Only a real change is applied, so the relayout it causes ends here.
        if (current != null && current.width == wanted.width && current.height == wanted.height
                && current.leftMargin == wanted.leftMargin && current.topMargin == wanted.topMargin) return;
        playerView.setLayoutParams(wanted);
    }

    public final void setExpanded(final boolean expanded) {
        if (detached) return;
        this.expanded = expanded;
        if (expanded) {
            playerView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            playerView.bringToFront();
            return;
        }
        // Back to its place just above the container, under the screen drawn over it.
        rootLayout.removeView(playerView);
        rootLayout.addView(playerView, rootLayout.indexOfChild(container) + 1, containerBounds());
    }
}
