package unnamed;

import com.jalrivik.tv.MainActivity;

/**
 * Kind 4: the startup (ActivationFlow kind 3) failed. The login screen opens with the reason;
 * account errors are shown through the account message (showLogin decides).
 */
public final class StartupCallback implements ResultCallback {
    public final MainActivity activity;
    public final int kind;

    public StartupCallback(final MainActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void accept(final Object value) {
        activity.showLogin(ToastHelper.describe((Throwable) value));
    }
}
