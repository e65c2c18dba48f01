package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Adapter of a details page's item list; its rows' keys (FocusKeyListener 5) move through the page. */
public abstract class DetailBinding extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Object details;

    protected DetailBinding(final Object details) {
        this.details = details;
    }
}
