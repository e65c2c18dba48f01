package unnamed;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

/** Stand-in for RecyclerView's DiffUtil.DiffResult: hands the moves on to the real result. */
public final class DiffResult {
    public final DiffUtil.DiffResult result;

    public DiffResult(final DiffUtil.DiffResult result) {
        this.result = result;
    }

    public void dispatchTo(final ListUpdateCallback callback) {
        result.dispatchUpdatesTo(callback);
    }
}
