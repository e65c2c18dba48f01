package unnamed;

import android.view.View;

/** Kind 10: gives the view focus once it is laid out (posted on it). */
public final class ViewAction implements Runnable {
    public final View view;
    public final int kind;

    public ViewAction(final View view, final int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.requestFocus();
    }
}
