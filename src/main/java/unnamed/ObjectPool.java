package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A pool of recycled list rows that lists can share; it keeps up to size rows of the default view type. */
public final class ObjectPool extends RecyclerView.RecycledViewPool {
    public final int size;

    public ObjectPool(final int size) {
        this.size = size;
        setMaxRecycledViews(0, size);
    }
}
