package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Kind 1: when the episode list stops scrolling, the pictures of the rows in view are fetched. */
public final class SeriesScrollHandler extends RecyclerView.OnScrollListener {
    public final SeriesDetailsView view;
    public final int kind;

    public SeriesScrollHandler(final SeriesDetailsView view, final int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            view.prefetchVisibleImages();
        }
    }
}
