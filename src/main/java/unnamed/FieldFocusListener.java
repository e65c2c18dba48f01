package unnamed;

import android.view.View;

/** Kind 0: a login field-style button (icon and text) takes the focused background while focused. */
public final class FieldFocusListener implements View.OnFocusChangeListener {
    public final LoginView form;
    public final int kind;

    public FieldFocusListener(final LoginView form, final int kind) {
        this.form = form;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        view.setBackground(Backgrounds.buttonBackground(form.activity, hasFocus, false));
    }
}
