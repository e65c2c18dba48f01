package unnamed;

import android.view.View;

/**
 * Clicks on the live full-screen overlay: kind 0 is the player surface (shows the overlay), kind
 * 1 the overlay's empty background (hides it).
 */
public final class OverlayClickListener implements View.OnClickListener {
    public final LiveChannelOverlay overlay;
    public final int kind;

    public OverlayClickListener(final LiveChannelOverlay overlay, final int kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public void onClick(final View view) {
        if (kind == 0) {
            overlay.show();
        } else {
            overlay.hide();
        }
    }
}
