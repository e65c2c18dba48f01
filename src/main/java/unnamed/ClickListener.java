package unnamed;

import android.view.View;

import com.jalrivik.tv.MainActivity;

/**
 * Clicks on the VOD screen: kind 0 is the player surface (shows the hidden controls), kind 1 the
 * "Próximo" preview card (plays the next item through the parental check).
 */
public final class ClickListener implements View.OnClickListener {
    public final VodControls controls;
    public final int kind;

    public ClickListener(final VodControls controls, final int kind) {
        this.controls = controls;
        this.kind = kind;
    }

    @Override
    public void onClick(final View view) {
        if (kind == 0) {
            controls.show();
            return;
        }
        final MediaItem next = controls.findNextItem();
        if (next != null) {
            final MainActivity activity = controls.activity;
            activity.guardedRun(next, new PlayAction(activity, next, 1));
        }
    }
}
