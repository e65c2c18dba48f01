package unnamed;

import android.view.View;

/** Kind 1: a click on the view runs the action (the movie page's trailer card). */
public final class ClickForwarder implements View.OnClickListener {
    public final Runnable action;
    public final int kind;

    public ClickForwarder(final Runnable action, final int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(final View view) {
        action.run();
    }
}
