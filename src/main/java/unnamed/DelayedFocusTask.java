package unnamed;

/** Kind 2: after a season change, focus follows into the new list if the list had it. */
public final class DelayedFocusTask implements Runnable {
    public final SeriesDetailsView view;
    public final int kind;

    public DelayedFocusTask(final SeriesDetailsView view, final int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (view.attached && view.episodesView.hasFocus()) {
            view.focusSelectedEpisode();
        }
        view.prefetchVisibleImages();
    }
}
