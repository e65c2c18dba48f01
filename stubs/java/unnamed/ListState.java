package unnamed;

import androidx.recyclerview.widget.ListUpdateCallback;
import java.util.Collections;
import java.util.List;

/** Stand-in for RecyclerView's AsyncListDiffer: the list shown, its read-only view and the load generation. */
public final class ListState {
    public final ListUpdateCallback updateCallback;
    public int generation;
    public List list;
    public List items = Collections.emptyList();

    public ListState(final ListUpdateCallback updateCallback) {
        this.updateCallback = updateCallback;
    }

    // Called once a new list is in place; the commit callback runs last.
    public void onListChanged(final Runnable commitCallback) {
        if (commitCallback != null) {
            commitCallback.run();
        }
    }
}
