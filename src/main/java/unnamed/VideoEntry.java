package unnamed;

/** One video of a title's video feed: its type ("Trailer", "Teaser"...) and its name. */
public final class VideoEntry {
    public final String type;
    public final String name;

    public VideoEntry(final String type, final String name) {
        this.type = type;
        this.name = name;
    }
}
