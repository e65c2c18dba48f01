package unnamed;

/** One category of a catalog: the server's id (or a pseudo id such as "all") and its name. */
public final class CategoryItem {
    public final String id;
    public final String name;

    public CategoryItem(final String id, final String name) {
        this.id = id;
        this.name = name;
    }
}
