package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

/** A search result cell: poster, title and type line. */
public final class GridItemHolder extends ImageHolder {
    public GridItemHolder(final ViewGroup itemView, final ImageView posterView, final StyledTextView titleView, final StyledTextView typeView) {
        super(itemView, posterView, titleView, typeView);
    }
}
