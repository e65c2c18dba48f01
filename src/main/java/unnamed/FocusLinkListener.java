package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * Moves focus from a home view to the neighbour given for each D-pad direction. The rows' list goes
 * through the screen, which scrolls and focuses its first card.
 */
public final class FocusLinkListener implements View.OnKeyListener {
    public final HomeScreen screen;
    public final View left;
    public final View right;
    public final View up;
    public final View down;

    public FocusLinkListener(final HomeScreen screen, final View left, final View right, final View up, final View down) {
        this.screen = screen;
        this.left = left;
        this.right = right;
        this.up = up;
        this.down = down;
    }

    @Override
    public boolean onKey(final View view, final int keyCode, final KeyEvent event) {
        final View target;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: target = left; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: target = right; break;
            case KeyEvent.KEYCODE_DPAD_UP: target = up; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: target = down; break;
            default: return false;
        }
        // Key-up events are consumed too, so no other handler moves focus a second time.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
        // A neighbour that is the view itself keeps focus where it is, at the ends.
        if (target == screen.rowList) screen.focusFirst();
        else if (target != view) target.requestFocus();
        return true;
    }
}
