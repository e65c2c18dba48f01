package unnamed;

import android.util.Log;

import com.jalrivik.tv.MainActivity;

/**
 * The intro's actions. Kind 0 ends it (Back, the 65 s timeout, or a return after a stop) and
 * loads the start screen. Kind 1 is its leave hook: the video is torn down without ending the
 * intro, so a stop during the video still reaches the start screen on return. Kind 2 runs on a
 * worker when the video is off and refreshes the panel's server list and configuration early.
 */
public final class IntroAction implements Runnable {
    public final PlayerReleaser intro;
    public final int kind;

    public IntroAction(final PlayerReleaser intro, final int kind) {
        this.intro = intro;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                intro.release();
                return;
            case 2:
                try {
                    ((MainActivity) intro.activity).dataRepository.refreshServers();
                } catch (final Exception e) {
                    Log.w("Intro", "Configuration not refreshed: " + ToastHelper.describe(e));
                }
                return;
            default:
                intro.releaseIfActive();
                return;
        }
    }
}
