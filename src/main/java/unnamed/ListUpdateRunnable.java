/*
 * Applies a finished list diff for AsyncListDiffer, but only if no newer submission has changed
 * the owner's generation since the diff started. When the versions match, it publishes the new
 * items as an unmodifiable view, reports the change to the update callback and then runs onDone.
 */
package unnamed;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

public final class ListUpdateRunnable implements Runnable {
    public ListUpdateRunnable(AsyncListDiffer owner, int version, ArrayList newItems, boolean dispatchDirectly, List previousItems, DiffResult callback, Runnable onDone) {
        this.owner = owner;
        this.version = version;
        this.newItems = newItems;
        this.dispatchDirectly = dispatchDirectly;
        this.previousItems = previousItems;
        this.callback = callback;
        this.onDone = onDone;
    }

    public final ArrayList newItems;
    public final boolean dispatchDirectly;
    public final DiffResult callback;
    public final Runnable onDone;
    public final AsyncListDiffer owner;
    public final List previousItems;
    public final int version;

    @Override // java.lang.Runnable
    public final void run() {
        androidx.recyclerview.widget.ListUpdateCallback updateCallback = owner.updateCallback;
        int generation = owner.generation;
        // Ignora resultados de uma versão da lista já substituída.
        if (this.version != generation) {
            return;
        }
        ArrayList items = this.newItems;
        owner.items = Collections.unmodifiableList(items);
        // Direct mode reports a full replacement. For example, 3 old and 5 new items give
        // onRemoved(0, 3) and then onInserted(0, 5); an empty list skips its call.
        if (this.dispatchDirectly) {
            List previous = this.previousItems;
            if (!previous.isEmpty()) {
                updateCallback.onRemoved(0, previous.size());
            }
            if (!items.isEmpty()) {
                updateCallback.onInserted(0, items.size());
            }
        } else {
            this.callback.dispatchTo(updateCallback);
        }
        // Reached only for the current version, because a stale result returns before this line.
        this.onDone.run();
    }
}
