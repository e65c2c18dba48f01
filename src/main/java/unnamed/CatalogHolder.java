package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

/** A catalog cell: poster, title and year line. */
public final class CatalogHolder extends ImageHolder {
    public MediaItem item;

    public CatalogHolder(final ViewGroup itemView, final ImageView posterView, final StyledTextView titleView, final StyledTextView infoView) {
        super(itemView, posterView, titleView, infoView);
    }
}
