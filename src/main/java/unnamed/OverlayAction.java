package unnamed;

import android.os.SystemClock;
import android.view.View;

import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.jalrivik.tv.MainActivity;

import java.util.ArrayList;

/**
 * Timers and controls of the live full-screen overlay: 0 the auto-hide, 5 the end of loading
 * (posted 1.1 s after the channel is ready: the loading panel goes and the overlay is refreshed),
 * 1 "Proporção do vídeo" (the next resize mode), 2 "Canais de esportes", 3 "Mais opções", 4
 * "Volume".
 */
public final class OverlayAction implements Runnable {
    /** Resize modes in the order "Proporção do vídeo" steps through them, with their labels. */
    public static final int[] RESIZE_MODES = {AspectRatioFrameLayout.RESIZE_MODE_FIT, AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_ZOOM};
    public static final String[] RESIZE_LABELS = {"Proporção: original", "Proporção: esticar", "Proporção: preencher"};

    public final LiveChannelOverlay overlay;
    public final int kind;

    public OverlayAction(final LiveChannelOverlay overlay, final int kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public void run() {
        final MainActivity activity = overlay.activity;
        switch (kind) {
            case 0:
                overlay.hide();
                return;
            case 5:
                if (overlay.released) {
                    return;
                }
                overlay.loadingPanel.setVisibility(View.GONE);
                overlay.refreshOverlay();
                return;
            case 1: {
                final PlayerView view = activity.playerView;
                int next = 0;
                for (int i = 0; i < RESIZE_MODES.length; i++) {
                    if (RESIZE_MODES[i] == view.getResizeMode()) {
                        next = (i + 1) % RESIZE_MODES.length;
                    }
                }
                view.setResizeMode(RESIZE_MODES[next]);
                // Shown where refreshOverlay clears it again after 10 s.
                overlay.errorText.setText(RESIZE_LABELS[next]);
                overlay.lastUpdateTime = SystemClock.elapsedRealtime();
                overlay.show();
                return;
            }
            case 2:
                new MainActivityTask(activity, 22).run();
                return;
            case 3: {
                final String[] labels = {"Áudio", "Legendas", "Qualidade do vídeo", "Volume"};
                final ArrayList<Runnable> tasks = new ArrayList<>();
                tasks.add(new OverlayAction(overlay, 6));
                tasks.add(new OverlayAction(overlay, 7));
                tasks.add(new OverlayAction(overlay, 8));
                tasks.add(new OverlayAction(overlay, 4));
                overlay.setDialog(DialogContext.showChoices(activity, "Mais opções", labels, "settings", 0, new ChoiceCallback(0, tasks)));
                return;
            }
            case 4:
                overlay.showVolumeDialog();
                return;
            default:
                // 6, 7 and 8: the audio, subtitle and video track lists of "Mais opções".
                LiveChannelOverlay.showTrackDialog(activity, kind == 6 ? 1 : kind == 7 ? 3 : 2, dialog -> overlay.setDialog((DialogContext) dialog));
        }
    }
}
