package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.jalrivik.tv.MainActivity;

/**
 * Holds the web video that a page shows full screen over the activity (FullscreenChromeClient
 * puts it there), and takes it away again.
 */
public final class PlayerController {
    public final MainActivity activity;
    public final View playerView;
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public boolean customViewVisible;

    public PlayerController(final MainActivity activity, final View playerView) {
        this.activity = activity;
        this.playerView = playerView;
    }

    // Removes the full-screen view, tells the page it is hidden and shows the player again.
    public void exitFullscreen() {
        if (customView == null) {
            return;
        }
        ((ViewGroup) customView.getParent()).removeView(customView);
        customView = null;
        customViewVisible = false;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        playerView.setVisibility(View.VISIBLE);
    }
}
