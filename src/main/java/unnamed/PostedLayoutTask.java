package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Work that a category list's layout listener posts to run after the layout pass. */
public final class PostedLayoutTask implements Runnable {
    public final SearchAdapterBase owner;
    public final RecyclerView recyclerView;
    public final int kind;

    public PostedLayoutTask(final SearchAdapterBase owner, final RecyclerView recyclerView, final int kind) {
        this.owner = owner;
        this.recyclerView = recyclerView;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 1, the only one: the list's height changed, so the rows it shows are bound again, as
        // the adapter sizes its rows from the list's height.
        if (recyclerView.getAdapter() == owner) {
            owner.notifyDataSetChanged();
        }
    }
}
