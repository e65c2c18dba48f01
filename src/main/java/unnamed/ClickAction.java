/*
 * Adapts a Runnable to a click listener and ignores which view was clicked.
 */
package unnamed;

import android.view.View;

/** Kind 4: a click runs the button's action. */
public final class ClickAction implements View.OnClickListener {
    public final Runnable action;
    /**
     * Stored only: onClick never reads it.
     */
    public final int kind;

    public ClickAction(final Runnable action, final int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(final View v) {
        action.run();
    }
}
