package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

/**
 * D-pad on the password field, which would otherwise keep the keys for its cursor: right at the
 * end of the text goes to the eye, down to ENTRAR, up to the user field.
 */
public final class PasswordKeyListener implements View.OnKeyListener {
    public final InputField passwordField;
    public final Button toggleButton;
    public final Button enterButton;
    public final InputField userField;

    public PasswordKeyListener(final InputField passwordField, final Button toggleButton, final Button enterButton,
            final InputField userField) {
        this.passwordField = passwordField;
        this.toggleButton = toggleButton;
        this.enterButton = enterButton;
        this.userField = userField;
    }

    @Override
    public final boolean onKey(final View view, final int keyCode, final KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (passwordField.getSelectionEnd() < passwordField.length()) {
                    return false;
                }
                return toggleButton.requestFocus();
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return enterButton.requestFocus();
            case KeyEvent.KEYCODE_DPAD_UP:
                return userField.requestFocus();
            default:
                return false;
        }
    }
}
