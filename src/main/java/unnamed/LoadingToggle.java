package unnamed;

import android.view.ViewGroup;

import com.jalrivik.tv.MainActivity;

/**
 * Kind 0: the login went through (credentials saved). The loading cover goes and the normal
 * startup runs with them, splash and catalogs included.
 */
public final class LoadingToggle implements ResultCallback {
    public final MainActivity activity;
    public final SplashView loadingView;
    public final int kind;

    public LoadingToggle(final MainActivity activity, final SplashView loadingView, final int kind) {
        this.activity = activity;
        this.loadingView = loadingView;
        this.kind = kind;
    }

    @Override
    public final void accept(final Object value) {
        if (loadingView.getParent() != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        activity.loginRequested = false;
        activity.loadStartScreen();
    }
}
