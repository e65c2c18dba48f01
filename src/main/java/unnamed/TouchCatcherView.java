package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Transparent layer under the VOD controls. A tap on the empty space between the controls hides
 * them; once hidden, a tap on the player view shows them again.
 */
public final class TouchCatcherView extends View {
    public final VodControls controls;

    public TouchCatcherView(final VodControls controls) {
        super(controls.activity);
        this.controls = controls;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && controls.visible) {
            controls.hide();
        }
        return true;
    }
}
