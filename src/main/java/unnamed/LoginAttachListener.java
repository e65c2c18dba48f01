/*
 * Ties the form's preference listener to the login card's time in the window. It is registered on
 * attach and unregistered on detach, so changes to the panel configuration reach the form only
 * while it is shown.
 */
package unnamed;

import android.view.View;

import com.jalrivik.tv.MainActivity;

/** Kind 0: the login card listens to preference changes only while it is on screen. */
public final class LoginAttachListener implements View.OnAttachStateChangeListener {
    public final LoginView form;
    public final MainActivity activity;
    public final int kind;

    public LoginAttachListener(final LoginView form, final MainActivity activity, final int kind) {
        this.form = form;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onViewAttachedToWindow(final View view) {
        activity.dataRepository.prefs.registerOnSharedPreferenceChangeListener(form.preferenceListener);
    }

    @Override
    public final void onViewDetachedFromWindow(final View view) {
        activity.dataRepository.prefs.unregisterOnSharedPreferenceChangeListener(form.preferenceListener);
    }
}
