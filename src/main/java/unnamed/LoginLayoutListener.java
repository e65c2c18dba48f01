/*
 * Watches the root for global layouts and re-lays the form out only when its height has changed.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/** Lays the login form out again whenever the root's height changes (the on-screen keyboard). */
public final class LoginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LoginView form;
    public final FrameLayout root;
    /**
     * A one-element array, so the last seen height persists between callbacks. Without the
     * comparison, relayout would run on every global layout.
     */
    public final int[] lastHeight;

    public LoginLayoutListener(final LoginView form, final FrameLayout root, final int[] lastHeight) {
        this.form = form;
        this.root = root;
        this.lastHeight = lastHeight;
    }

    @Override
    public final void onGlobalLayout() {
        final int height = root.getHeight();
        if (height != lastHeight[0]) {
            lastHeight[0] = height;
            form.relayout();
        }
    }
}
