/*
 * Base adapter for a list of CategoryItem entries, where the item count is the entry count.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Adapter of a section's category list: the entries, in order. */
public abstract class SearchAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<CategoryItem> categories;

    protected SearchAdapterBase(final List<CategoryItem> categories) {
        // The list is copied, so later changes to the caller's list do not alter what this adapter
        // shows.
        this.categories = new ArrayList<>(categories);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
