/*
 * Posted back after a load: mode 0 refreshes and re-renders the controller, any other mode shows
 * an error message in its status view. Both paths act only while the controller is active and its
 * loadToken still equals the token captured here.
 */
package unnamed;

import android.view.View;

public final class ViewStateUpdater implements Runnable {
    public final ViewController owner;
    public final int token;
    public final int mode;

    public ViewStateUpdater(ViewController owner, int token, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // A token mismatch means a newer load started, so results from this older one are
                // ignored.
                if (owner.active && owner.loadToken == token) {
                    if (owner.autoClear) {
                        // busy is cleared only when autoClear is set; otherwise it keeps its value
                        // through refresh and render.
                        owner.busy = false;
                    }
                    owner.refresh();
                    owner.render();
                }
                break;
            default:
                if (owner.active && owner.loadToken == token) {
                    // Shows a fixed Portuguese message asking the user to go back and try again.
                    owner.statusView.setText("N\u00e3o foi poss\u00edvel carregar. Volte e tente novamente.");
                    owner.statusView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
