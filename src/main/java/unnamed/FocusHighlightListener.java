/*
 * Swaps a view's background on focus changes, using UiFactory.createFocusBackground with the host
 * LoginView's activity. For every kind except 0, including unlisted values, an unfocused view gets
 * a transparent ColorDrawable.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

public final class FocusHighlightListener implements View.OnFocusChangeListener {

    public final LoginView host;
    public final int kind;

    public FocusHighlightListener(LoginView host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 1:
                v.setBackground(hasFocus ? UiFactory.createFocusBackground(host.activity, true, false) : new ColorDrawable(0));
                break;
            case 2:
                v.setBackground(hasFocus ? UiFactory.createFocusBackground(host.activity, true, false) : new ColorDrawable(0));
                break;
            case 0:
                // Here hasFocus is passed straight to the factory, so the factory builds both the
                // focused and the unfocused background.
                v.setBackground(UiFactory.createFocusBackground(host.activity, hasFocus, false));
                break;
            default:
                v.setBackground(hasFocus ? UiFactory.createFocusBackground(host.activity, true, false) : new ColorDrawable(0));
                break;
        }
    }
}
