package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid adapter whose cells all take one size, set by GridColumnsLayoutListener from the grid's
 * width; applySize gives a holder that size.
 */
public abstract class GridItemSizer extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int itemWidth;
    public int itemHeight;
    public RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(final RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    /** Sizes the cell and its poster (the label rows keep 34 units); relayout asks it again. */
    public void applySize(final ImageHolder holder, final boolean relayout) {
        if (itemWidth <= 0 || itemHeight <= 0) return;
        // A cell that the grid holds keeps its layout params: they tie the cell to its holder.
        final ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params == null) {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        } else {
            params.width = itemWidth;
            params.height = itemHeight;
        }
        holder.imageView.getLayoutParams().height = itemHeight - holder.primaryLoader.getLayoutParams().height - holder.secondaryLoader.getLayoutParams().height;
        if (relayout) holder.itemView.requestLayout();
    }
}
