/*
 * Seek map over a list of chunks, built from parallel arrays that give each chunk's byte size,
 * file offset, duration and start time under the same index. getSeekPoints finds the chunk that
 * starts at or before a time and returns it, together with the next chunk when the time falls
 * strictly inside a chunk that is not the last.
 */
package unnamed;

import androidx.media3.common.util.Util;
import java.util.Arrays;

/** A {@link SeekMap} backed by chunk sizes, offsets, durations and start times. */
public final class ChunkIndex implements SeekMap {

    public final int chunkCount;
    public final int[] sizes;
    public final long[] offsets;
    public final long[] durationsUs;
    public final long[] timesUs;
    public final long durationUs;

    /**
     * The arrays are stored as given, must share one length, and timesUs must be ascending for the
     * binary search. The total is the last start plus its duration, so a last start of 9,000,000
     * us with duration 1,000,000 us gives 10,000,000 us, and no chunks give 0.
     */
    public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        this.chunkCount = sizes.length;
        if (chunkCount > 0) {
            int last = chunkCount - 1;
            durationUs = durationsUs[last] + timesUs[last];
        } else {
            durationUs = 0;
        }
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        // With stayInBounds false, a time before timesUs[0] yields -1, so the index must be
        // non-empty and the time at or after the first chunk. For example, with times {0, 2s, 4s}
        // and 3s, index 1 is found and the points are 2s and 4s.
        int chunkIndex = Util.binarySearchFloor(timesUs, timeUs, true, false);
        SeekPoint earlierSeekPoint = new SeekPoint(timesUs[chunkIndex], offsets[chunkIndex]);
        if (timesUs[chunkIndex] < timeUs && chunkIndex != chunkCount - 1) {
            SeekPoint laterSeekPoint = new SeekPoint(timesUs[chunkIndex + 1], offsets[chunkIndex + 1]);
            return new SeekPoints(earlierSeekPoint, laterSeekPoint);
        } else {
            // An exact hit on a chunk start, or a time inside the last chunk, returns the same
            // point twice.
            return new SeekPoints(earlierSeekPoint, earlierSeekPoint);
        }
    }

    @Override
    public String toString() {
        return "ChunkIndex(length="
                + chunkCount
                + ", sizes="
                + Arrays.toString(sizes)
                + ", offsets="
                + Arrays.toString(offsets)
                + ", timeUs="
                + Arrays.toString(timesUs)
                + ", durationsUs="
                + Arrays.toString(durationsUs)
                + ")";
    }
}
