package unnamed;

import android.view.View;
import android.widget.Button;

/** Kind 1: a search shortcut's text turns white while focused and back to grey after. */
public final class FocusColorListener implements View.OnFocusChangeListener {
    public final SearchScreen screen;
    public final Button button;
    public final int kind;

    public FocusColorListener(final SearchScreen screen, final Button button, final int kind) {
        this.screen = screen;
        this.button = button;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        button.setTextColor(hasFocus ? -1 : -4868683);
        if (hasFocus) screen.lastFocusedView = button;
    }
}
