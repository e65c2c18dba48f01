package unnamed;

import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalrivik.tv.MainActivity;

/**
 * The layer over the current screen that shows the videos feed (MainActivityTask 23): its
 * sections with their rows of videos and its status line. Back hides it (the first rule of
 * MainActivity.onBackPressed): the feed stops taking results and focus returns where it was.
 */
public final class OverlayScreen {
    public final MainActivity activity;
    public final FrameLayout layer;
    public final VideosFeed feed;
    public boolean visible;
    private View previousFocus;

    public OverlayScreen(final MainActivity activity) {
        this.activity = activity;
        layer = new FrameLayout(activity) {
            @Override
            public View focusSearch(final View focused, final int direction) {
                // The D-pad moves among the layer's views only, not the screen under it.
                return FocusFinder.getInstance().findNextFocus(this, focused, direction);
            }
        };
        layer.setTag("overlay-screen");
        layer.setBackgroundColor(0xF2101010);
        layer.setClickable(true);
        // The layer holds the focus until the first videos arrive.
        layer.setFocusable(true);
        feed = new VideosFeed(activity);
    }

    public final void show() {
        if (visible) {
            return;
        }
        previousFocus = activity.getCurrentFocus();
        activity.rootLayout.addView(layer, new FrameLayout.LayoutParams(-1, -1));
        visible = true;
        layer.requestFocus();
        feed.show(layer);
    }

    public final void hide() {
        if (!visible) {
            return;
        }
        visible = false;
        new RetryRunnable(feed, feed.requestGeneration, 0).run();
        if (layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        if (previousFocus != null && previousFocus.isAttachedToWindow()) {
            previousFocus.requestFocus();
        }
    }
}
