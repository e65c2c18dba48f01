/*
 * Connects a WebView's custom-view requests to a PlayerController. Showing a custom view records
 * it on the controller, hides the PlayerView and lays the view over the activity's root layout.
 * Hiding is handed to the controller's exitFullscreen. Console messages are only logged.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.media3.ui.PlayerView;

/**
 * Обрабатывает нативный fullscreen-режим видео: показывает кастомный view
 * поверх контейнера активити и прячет плеер, пока fullscreen открыт.
 */
public final class FullscreenChromeClient extends WebChromeClient {

    public final PlayerController fuctor;
    public final PlayerView lightHandler;

    public FullscreenChromeClient(PlayerController controller, PlayerView playerView) {
        this.fuctor = controller;
        this.lightHandler = playerView;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Logs only the level and the line number, not the message text; returning false leaves
        // default handling in place.
        Log.d("DemoAppYouTube", "JavaScript " + consoleMessage.messageLevel() + " line=" + consoleMessage.lineNumber());
        return false;
    }




    @Override
    public void onShowCustomView(View view, CustomViewCallback cb) {
        PlayerController functor = this.fuctor;
        // Only one custom view is shown at a time: a second request is declined at once through
        // its own callback.
        if (functor.customView != null) {
            cb.onCustomViewHidden();
            return;
        }
        functor.customView = view;
        functor.customViewCallback = cb;
        functor.customViewVisible = true;
        lightHandler.setVisibility(View.GONE);
        // Added with match-parent params so it covers the whole root layout.
        ViewGroup container = functor.activity.rootLayout;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(view, lp);
        // Takes focus so that key events reach the custom view.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    @Override
    public void onHideCustomView() {
        fuctor.exitFullscreen();
    }
}
