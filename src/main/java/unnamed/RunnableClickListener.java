package unnamed;

import android.view.View;

/** A click that runs an action: kind 1 for the home screen's buttons, kind 2 for the sports navigation. */
public final class RunnableClickListener implements View.OnClickListener {
    public final Runnable action;
    public final int kind;

    public RunnableClickListener(final Runnable action, final int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(final View view) {
        action.run();
    }
}
