/*
 * Immutable pair of a TrackGroup and an int index; the constructor takes the group first.
 */
package unnamed;

public final class IndexedValue {
    public final int index;
    public final TrackGroup value;

    public IndexedValue(TrackGroup trackGroup, int i) {
        this.value    = trackGroup;
        this.index = i;
    }
}
