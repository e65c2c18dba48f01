package unnamed;

import android.os.SystemClock;

import com.jalrivik.tv.MainActivity;

/**
 * Repeated or delayed UI updates. Kind 5 (MainActivity) hides the system bars again, 3
 * (HomeScreen) refreshes the home header, 10 (VodControls) refreshes the player controls, hides
 * them when left idle, and runs again a second later.
 */
public final class UpdateTask implements Runnable {
    public final Object owner;
    public final int kind;

    public UpdateTask(final Object owner, final int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                ((HomeScreen) owner).updateHeaderInfo();
                return;
            case 10: {
                final VodControls controls = (VodControls) owner;
                if (controls.controlsLocked) {
                    return;
                }
                controls.refreshUi();
                // Left alone for 6 s while playing, the controls hide, as the live overlay's do.
                if (controls.visible && controls.popup == null && controls.player.isPlaying()
                        && SystemClock.elapsedRealtime() - controls.lastInteraction > 6000L) {
                    controls.hide();
                }
                controls.activity.mainHandler.postDelayed(this, 1000L);
                return;
            }
            default:
                // 5894: immersive sticky, fullscreen, hidden navigation, stable layout.
                ((MainActivity) owner).getWindow().getDecorView().setSystemUiVisibility(5894);
                return;
        }
    }
}
