/*
 * Animates a view to 1.12 times its size over 120 ms when it gains focus, and back to normal size
 * when it loses focus.
 */
package unnamed;

import android.view.View;

/** Kind 4: a player control grows a little while focused. */
public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;

    public FocusListener(final int kind) {
        this.kind = kind;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        final float scale = hasFocus ? 1.12f : 1.0f;
        v.animate().scaleX(scale).scaleY(scale).setDuration(120L).start();
    }
}
