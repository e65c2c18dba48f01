/** Stand-in for media3's DASH segment index: the start time and duration of each segment. */
package unnamed;

public final class SegmentTimes {
    public final long[] startTimesUs;
    public final long[] durationsUs;

    public SegmentTimes(final long[] startTimesUs, final long[] durationsUs) {
        this.startTimesUs = startTimesUs;
        this.durationsUs = durationsUs;
    }

    public long startTimeUs(final long index) {
        return startTimesUs[(int) index];
    }

    public long endTimeUs(final long index) {
        return startTimesUs[(int) index] + durationsUs[(int) index];
    }
}
