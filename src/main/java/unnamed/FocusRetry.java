package unnamed;

import android.view.View;

/**
 * Focuses a row's card once the row has scrolled it into view, unless another focus move was
 * asked for meanwhile.
 */
public final class FocusRetry implements Runnable {
    public final HomeScreen screen;
    public final int request;
    public final RowHolder row;
    public final int index;

    public FocusRetry(final HomeScreen screen, final int request, final RowHolder row, final int index) {
        this.screen = screen;
        this.request = request;
        this.row = row;
        this.index = index;
    }

    @Override
    public void run() {
        if (request != screen.focusSeq) return;
        final View target = row.recycler.getLayoutManager().findViewByPosition(index);
        if (target != null) target.requestFocus();
    }
}
