package unnamed;

import java.util.ArrayList;

/** A catalog grid built with its items already known. */
public final class CatalogGridAdapter extends CatalogAdapter {
    public CatalogGridAdapter(final CatalogFragment fragment, final ArrayList<MediaItem> items) {
        super(fragment);
        setItems(items);
    }
}
