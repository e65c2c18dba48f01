/*
 * Undoes the anchor's attach-state listener registration when the dialog closes, so a dismissed
 * dialog's listener stays off the anchor.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

/** On dismiss, takes the dialog's DismissOnDetachListener off its anchor view again. */
public final class DetachListenerRemover implements DialogInterface.OnDismissListener {
    public final View anchor;
    public final DismissOnDetachListener listener;

    public DetachListenerRemover(final View anchor, final DismissOnDetachListener listener) {
        this.anchor = anchor;
        this.listener = listener;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Must be the instance that was added.
        anchor.removeOnAttachStateChangeListener(listener);
    }
}
