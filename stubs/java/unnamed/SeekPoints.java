/** Stand-in for media3's SeekMap.SeekPoints: one or two seek points around a time. */
package unnamed;

public final class SeekPoints {
    public final SeekPoint first;
    public final SeekPoint second;

    public SeekPoints(final SeekPoint first, final SeekPoint second) {
        this.first = first;
        this.second = second;
    }
}
