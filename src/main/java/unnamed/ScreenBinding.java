package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter that belongs to one screen; FocusKeyListener reads the screen to move focus
 * out of the list (the search grid's SearchScreen, a series page's SeriesDetailsView).
 */
public abstract class ScreenBinding extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Object screen;

    protected ScreenBinding(final Object screen) {
        this.screen = screen;
    }
}
