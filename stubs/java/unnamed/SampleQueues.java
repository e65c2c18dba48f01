/** Stand-in for media3's BaseMediaChunkOutput: the sample queues of a chunk source, one per track type. */
package unnamed;

import android.util.Log;

public final class SampleQueues {
    public final int[] trackTypes;
    public final SampleQueue[] queues;

    public SampleQueues(final int[] trackTypes, final SampleQueue[] queues) {
        this.trackTypes = trackTypes;
        this.queues = queues;
    }

    /** The queue for the given track type; samples of an unknown type are discarded. */
    public TrackOutput track(final int type) {
        for (int i = 0; i < trackTypes.length; i++) {
            if (type == trackTypes[i]) {
                return queues[i];
            }
        }
        Log.e("SampleQueues", "Unmatched track of type: " + type);
        return new DiscardingTrackOutput();
    }

    public int[] getWriteIndices() {
        int[] writeIndices = new int[queues.length];
        for (int i = 0; i < queues.length; i++) {
            writeIndices[i] = queues[i].getWriteIndex();
        }
        return writeIndices;
    }
}
