/** Stand-in for media3's BaseMediaChunk: a media chunk that writes into the sample queues given by init. */
package unnamed;

public abstract class BaseChunk extends Chunk {
    public final long clippedStartTimeUs;
    public final long clippedEndTimeUs;
    public final long chunkIndex;
    public SampleQueues sampleQueues;
    public int[] firstSampleIndices;

    public BaseChunk(final DataSource dataSource, final DataSpec dataSpec, final Format trackFormat, final int trackSelectionReason,
                     final Object trackSelectionData, final long startTimeUs, final long endTimeUs, final long clippedStartTimeUs,
                     final long clippedEndTimeUs, final long chunkIndex) {
        // Type 1 is C.DATA_TYPE_MEDIA.
        super(dataSource, dataSpec, 1, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs);
        this.clippedStartTimeUs = clippedStartTimeUs;
        this.clippedEndTimeUs = clippedEndTimeUs;
        this.chunkIndex = chunkIndex;
    }

    /** Binds the chunk to its output, noting where each queue's samples from this chunk begin. */
    public void init(final SampleQueues output) {
        this.sampleQueues = output;
        this.firstSampleIndices = output.getWriteIndices();
    }

    /** The index of the first sample this chunk wrote to the queue at trackIndex. */
    public final int getOffset(final int trackIndex) {
        return firstSampleIndices[trackIndex];
    }

    public abstract boolean isLoadCompleted();
}
