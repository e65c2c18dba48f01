package unnamed;

import android.content.Context;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/** The vertical category list: it keeps the focused row centred and can jump to a category. */
public final class CategoryRecyclerView extends RecyclerView {
    public CategoryRecyclerView(final Context context) {
        super(context);
    }

    /** Scrolls to the category at index and focuses its row once it is laid out. */
    public final void scrollToCategory(final int index) {
        scrollToPosition(index);
        post(() -> {
            final ViewHolder holder = findViewHolderForAdapterPosition(index);
            if (holder != null) {
                holder.itemView.requestFocus();
            }
        });
    }

    /** Smoothly scrolls so the row holding view sits in the middle of the list. */
    public final void scrollToChild(final View view) {
        final View row = findContainingItemView(view);
        if (row == null) {
            return;
        }
        final int delta = (row.getTop() + row.getHeight() / 2) - getHeight() / 2;
        if (delta != 0) {
            smoothScrollBy(0, delta);
        }
    }
}
