package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * D-pad keys of one view. With a LiveTvScreen, kind 0 is a navigation tab (down enters the
 * category list) and kind 1 the channel filter (OK opens the keyboard, down enters the channel
 * list). Without one, kind 1 is any input field or field-like button: OK on a text field opens
 * the keyboard, which a TV does not do on its own, and OK on the button clicks it.
 */
public final class KeyHandler implements View.OnKeyListener {
    public final LiveTvScreen screen;
    public final View view;
    public final int kind;

    public KeyHandler(final int kind) {
        this.screen = null;
        this.view = null;
        this.kind = kind;
    }

    public KeyHandler(final LiveTvScreen screen, final int kind) {
        this.screen = screen;
        this.view = null;
        this.kind = kind;
    }

    public KeyHandler(final IconButton view, final int kind) {
        this.screen = null;
        this.view = view;
        this.kind = kind;
    }

    private static boolean isConfirm(final int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER;
    }

    @Override
    public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        if (screen != null) {
            if (kind == 0) {
                if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) return false;
                screen.moveFocus(screen.categoryView, screen.categoryPosition);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                screen.moveFocus(screen.gridView, 0);
                return true;
            }
            if (!isConfirm(keyCode)) return false;
            screen.activity.mainHandler.post(new PayloadDispatchRunnable(screen, v, 15));
            return true;
        }
        final View target = view != null ? view : v;
        if (!isConfirm(keyCode)) return false;
        // A button that stands in for a field (the login's) acts at once on OK.
        if (!(target instanceof EditText)) return target.performClick();
        target.requestFocus();
        ((InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
        return true;
    }
}
