/*
 * Posts a layout task to the RecyclerView whenever a watched view's height changes.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewLayoutListener implements View.OnLayoutChangeListener {
    public final SearchAdapterBase owner;
    public final RecyclerView recyclerView;

    public RecyclerViewLayoutListener(SearchAdapterBase owner, RecyclerView recyclerView) {
        this.owner = owner;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Width-only changes are ignored; posting defers the work until after the current layout
        // pass.
        if ((bottom - top) != (oldBottom - oldTop)) {
            recyclerView.post(new PostedLayoutTask(owner, recyclerView, 1));
        }
    }
}
