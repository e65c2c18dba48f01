package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrivik.tv.MainActivity;

/**
 * Two login-screen tasks, told apart by the constructor. The retry (loading view first) presses
 * ENTRAR again with what is typed, for a login a stop interrupted. The free trial (form first)
 * asks the panel for a trial behind the loading cover; a granted one reaches ActivationFlow
 * kind 2, a refusal comes back here (accept) and is shown in the status line.
 */
public final class LoginTask implements Runnable, ResultCallback {
    public final MainActivity activity;
    public final SplashView loadingView;
    public final LinearLayout formLayout;
    public final TextView statusView;
    public final boolean trial;

    public LoginTask(final MainActivity activity, final SplashView loadingView, final LinearLayout formLayout,
            final TextView statusView) {
        this.activity = activity;
        this.loadingView = loadingView;
        this.formLayout = formLayout;
        this.statusView = statusView;
        this.trial = false;
    }

    public LoginTask(final MainActivity activity, final LinearLayout formLayout, final TextView statusView,
            final SplashView loadingView) {
        this.activity = activity;
        this.loadingView = loadingView;
        this.formLayout = formLayout;
        this.statusView = statusView;
        this.trial = true;
    }

    @Override
    public final void run() {
        if (!trial) {
            final View enter = formLayout.findViewWithTag("login-enter");
            if (enter != null) {
                enter.performClick();
            }
            return;
        }
        statusView.setText("");
        loadingView.messageView.setText("Solicitando teste grátis…");
        if (loadingView.getParent() == null) {
            activity.rootLayout.addView(loadingView, new FrameLayout.LayoutParams(-1, -1));
        }
        loadingView.requestFocus();
        final PanelClient panel = activity.dataRepository;
        activity.fetchInBackground(() -> panel.requestApi("trial.php").getJSONObject("data").getString("code"),
                new ActivationFlow(activity, formLayout, statusView, 2), this);
    }

    @Override
    public final void accept(final Object error) {
        if (loadingView.getParent() != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        activity.showLoginError(ToastHelper.describe((Throwable) error), statusView);
    }
}
