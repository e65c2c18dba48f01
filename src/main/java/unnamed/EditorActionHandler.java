package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action key. Kind 0 (search query): search now, keep the query among the recent
 * searches and move to the first result. Kind 2 (password field): press the enter button.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final Object target;
    public final int kind;

    public EditorActionHandler(final Object target, final int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        if (kind == 0) {
            final SearchScreen screen = (SearchScreen) target;
            screen.showResults();
            screen.saveRecent();
            screen.focusSide(0);
            return true;
        }
        ((ActionButton) target).performClick();
        return true;
    }
}
