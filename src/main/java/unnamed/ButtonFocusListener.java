package unnamed;

import android.view.View;

/** A login button's background follows its focus; filled marks the main (filled) button. */
public final class ButtonFocusListener implements View.OnFocusChangeListener {
    public final LoginView form;
    public final boolean filled;

    public ButtonFocusListener(final LoginView form, final boolean filled) {
        this.form = form;
        this.filled = filled;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        view.setBackground(Backgrounds.buttonBackground(form.activity, hasFocus, filled));
    }
}
