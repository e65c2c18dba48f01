package unnamed;

import android.view.View;

/**
 * The login's transparent buttons (1 the show-password eye, 2 the free trial, 3 support) get a
 * light rounded background while focused and none otherwise.
 */
public final class LoginFocusListener implements View.OnFocusChangeListener {
    public final LoginView form;
    public final int kind;

    public LoginFocusListener(final LoginView form, final int kind) {
        this.form = form;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        if (hasFocus) {
            view.setBackground(Backgrounds.buttonBackground(form.activity, true, false));
        } else {
            view.setBackgroundColor(0);
        }
    }
}
