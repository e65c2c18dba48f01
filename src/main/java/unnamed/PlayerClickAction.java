package unnamed;

import android.view.View;

import com.jalrivik.tv.MainActivity;

/**
 * A click on the player surface where no overlay has set its own: kind 0 (a preview just left
 * focus mode) expands the preview again; kind 1 shows the player's controls or overlay, or
 * expands a preview that has none.
 */
public final class PlayerClickAction implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public PlayerClickAction(final MainActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(final View view) {
        if (kind == 1 && activity.playerOverlay != null) {
            activity.playerOverlay.show();
        } else if (kind == 1 && activity.epgOverlay != null) {
            activity.epgOverlay.show();
        } else {
            activity.toggleFocusMode();
        }
    }
}
