package unnamed;

import com.jalrivik.tv.MainActivity;

/**
 * Home's actions by kind: 2 leaving home, 3 coming back, 4 the next recommendation in the hero, 5
 * back to the hero, 6 watch, 7 details and 8 trailer of the title in the hero.
 */
public final class HomeAction implements Runnable {
    public final RecommendationHomeScreen screen;
    public final int kind;

    public HomeAction(final RecommendationHomeScreen screen, final int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void run() {
        final RecommendationHomeScreen screen = this.screen;
        final MainActivity activity = screen.activity;
        switch (kind) {
            case 2: {
                // Work in flight is stopped; a cancelled opening-queue build is started again on return.
                screen.active = false;
                if (screen.catalogFuture != null) screen.catalogFuture.cancel(true);
                if (screen.detailFuture != null) screen.detailFuture.cancel(true);
                if (screen.loadTask != null && screen.loadTask.cancel(true)) screen.loading = false;
                if (screen.pendingPreview != null) activity.mainHandler.removeCallbacks(screen.pendingPreview);
                screen.lastPreviewKey = "";
                return;
            }
            case 3: {
                // Positions, favourites and catalogs may have changed while away.
                screen.active = true;
                screen.updateHeaderInfo();
                screen.reloadCatalog();
                return;
            }
            case 4: {
                screen.pendingCommit = true;
                screen.heroLabel.setText("Buscando outra recomendação…");
                screen.commitNextRecommendation();
                return;
            }
            case 5: {
                screen.focusWatchButton();
                return;
            }
            default: {
                final MediaItem item = screen.currentItem();
                if (item == null) return;
                if (kind == 7 || kind == 6 && item.type.equals("series")) {
                    // A series is watched from its page, which picks the episode.
                    activity.showItemDetails(item);
                } else if (kind == 6) {
                    final long position = screen.appState.history.getPosition(item, screen.appState.sessionKey);
                    activity.guardedRun(item, () -> activity.playItem(item, position, false));
                } else {
                    MovieAction.showTrailers(activity, item);
                }
            }
        }
    }
}
