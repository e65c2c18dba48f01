/** Stand-in for media3's DASH Representation. */
package unnamed;

public abstract class Representation {
    /** The segment index, or null if the representation has none. */
    public abstract DashSegmentIndex getIndex();
}
