package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrivik.tv.MainActivity;

/**
 * ENTRAR: signs in with the typed account and password (ActivationFlow kind 1) behind the
 * loading cover. Success goes to loadingToggle; a failure comes back here (accept) and is shown
 * in the status line.
 */
public final class LoginSubmit implements Runnable, ResultCallback {
    public final MainActivity activity;
    public final InputField userField;
    public final InputField passwordField;
    public final TextView statusView;
    public final LinearLayout formLayout;
    public final SplashView loadingView;
    public final LoadingToggle loadingToggle;

    public LoginSubmit(final MainActivity activity, final InputField userField, final InputField passwordField,
            final TextView statusView, final LinearLayout formLayout, final SplashView loadingView,
            final LoadingToggle loadingToggle) {
        this.activity = activity;
        this.userField = userField;
        this.passwordField = passwordField;
        this.statusView = statusView;
        this.formLayout = formLayout;
        this.loadingView = loadingView;
        this.loadingToggle = loadingToggle;
    }

    @Override
    public final void run() {
        final String user = userField.getText().toString().trim();
        final String pass = passwordField.getText().toString();
        if (user.isEmpty() || pass.isEmpty()) {
            activity.showLoginError("Informe a conta e a senha.", statusView);
            return;
        }
        statusView.setText("");
        // Set until the result arrives, so a stop in between retries the login on return.
        activity.loginRequested = true;
        loadingView.messageView.setText("Entrando…");
        if (loadingView.getParent() == null) {
            activity.rootLayout.addView(loadingView, new FrameLayout.LayoutParams(-1, -1));
        }
        loadingView.requestFocus();
        activity.fetchInBackground(new ActivationFlow(activity, user, pass, 1), loadingToggle, this);
    }

    @Override
    public final void accept(final Object error) {
        if (loadingView.getParent() != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        activity.showLoginError(ToastHelper.describe((Throwable) error), statusView);
    }
}
