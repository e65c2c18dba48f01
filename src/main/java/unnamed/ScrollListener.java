package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches the catalog grid: after the first layout that shows items, focus goes to the first
 * cell once (PayloadDispatchRunnable case 20, posted so the layout pass ends first).
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final ViewController repository;

    public ScrollListener(final ViewController section) {
        this.repository = section;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        if (repository.focusPending && recyclerView.getChildCount() > 0) {
            recyclerView.post(new PayloadDispatchRunnable(this, recyclerView.getChildAt(0), 20));
        }
    }
}
