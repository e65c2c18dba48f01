package unnamed;

import androidx.media3.extractor.metadata.mp4.SlowMotionData;

/** Stand-in for media3's SlowMotionData.Segment in the argument order the merged CREATOR uses. */
public final class SegmentData {
    public final SlowMotionData.Segment segment;

    public SegmentData(final int speedDivisor, final long startTimeMs, final long endTimeMs) {
        segment = new SlowMotionData.Segment(startTimeMs, endTimeMs, speedDivisor);
    }
}
