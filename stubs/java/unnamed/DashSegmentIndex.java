/** Stand-in for media3's DashSegmentIndex (media3-dash is not on the class path). */
package unnamed;

public interface DashSegmentIndex {
    long getSegmentCount(long periodDurationUs);

    long getSegmentNum(long timeUs, long periodDurationUs);

    long getTimeUs(long segmentNum);
}
