package unnamed;

/** An item carried through a sort (LongValueExtractor mode 0 orders by its timestamp). */
public final class ItemHolder {
    public final MediaItem item;

    public ItemHolder(final MediaItem item) {
        this.item = item;
    }
}
