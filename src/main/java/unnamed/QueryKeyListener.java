package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keys on the search query (kind 0): Back clears a typed query first and leaves the screen when
 * it is empty (FlagDispatchRunnable); down goes to the keyboard.
 */
public final class QueryKeyListener implements View.OnKeyListener {
    public final SearchScreen screen;
    public final int kind;

    public QueryKeyListener(final SearchScreen screen, final int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new FlagDispatchRunnable(screen, !screen.editing, 1).run();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            ((View) screen.letterKeys.get(0)).requestFocus();
            return true;
        }
        return false;
    }
}
