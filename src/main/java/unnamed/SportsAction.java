package unnamed;

/**
 * Sports screen actions by kind: 0 leaves the screen (stops the auto refresh and drops the load
 * in progress), 2 is the auto refresh every two minutes, 3 comes back to the screen, 4 is
 * "Atualizar" and 5 goes home.
 */
public final class SportsAction implements Runnable {
    public final SportsScreen screen;
    public final int kind;

    public SportsAction(final SportsScreen screen, final int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                screen.activity.mainHandler.removeCallbacks(screen.autoRefreshTask);
                screen.loadGeneration++;
                if (screen.loadFuture != null) screen.loadFuture.cancel(true);
                return;
            case 2:
            case 3:
                screen.activity.mainHandler.removeCallbacks(screen.autoRefreshTask);
                screen.load();
                screen.activity.mainHandler.postDelayed(screen.autoRefreshTask, SportsScreen.REFRESH_MS);
                return;
            case 4:
                screen.load();
                return;
            default:
                screen.activity.goBack();
        }
    }
}
