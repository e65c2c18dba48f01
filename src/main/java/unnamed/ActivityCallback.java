package unnamed;

import com.jalrivik.tv.MainActivity;

/**
 * Result callbacks of the activity. Kind 0 is MainActivity.NO_OP_CALLBACK, which ignores the
 * value. Kinds 2 and 3 end the playlist switch (BackgroundJob kind 7): 2 goes home with the new
 * list, 3 says why the list did not load and goes home with the old one.
 */
public final class ActivityCallback implements ResultCallback {
    public final MainActivity activity;
    public final int kind;

    public ActivityCallback(final int kind) {
        this(null, kind);
    }

    public ActivityCallback(final MainActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void accept(final Object value) {
        switch (kind) {
            case 2:
                activity.goBack();
                return;
            case 3:
                activity.showToast(ToastHelper.describe((Throwable) value));
                activity.goBack();
                return;
            default:
                return;
        }
    }
}
