package unnamed;

import android.app.Dialog;
import android.view.View;

/** Dismisses a dialog when the view it hangs on leaves the window. */
public final class DismissOnDetachListener implements View.OnAttachStateChangeListener {
    public final Dialog dialog;

    public DismissOnDetachListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewAttachedToWindow(final View view) {
    }

    @Override
    public void onViewDetachedFromWindow(final View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
