package unnamed;

import androidx.recyclerview.widget.ListUpdateCallback;
import java.util.Collections;
import java.util.List;

/** Stand-in for RecyclerView's AsyncListDiffer: the list shown, its read-only view and the load generation. */
public final class AsyncListDiffer {
    public final ListUpdateCallback updateCallback;
    public int generation;
    public List list;
    public List items = Collections.emptyList();

    public AsyncListDiffer(final ListUpdateCallback updateCallback) {
        this.updateCallback = updateCallback;
    }

    // AsyncListDiffer.submitList without the background diff: every old row goes, every new row comes.
    public void submitList(final java.util.ArrayList newList, final Runnable commitCallback) {
        final List previous = items;
        list = newList;
        new ListUpdateRunnable(this, ++generation, newList, true, previous, null, () -> onListChanged(commitCallback)).run();
    }

    // Called once a new list is in place; the commit callback runs last.
    public void onListChanged(final Runnable commitCallback) {
        if (commitCallback != null) {
            commitCallback.run();
        }
    }
}
