/** Stand-in for media3's ChunkSampleStream as the parent of its embedded sample streams. */
package unnamed;

public final class ChunkQueue {
    public final ObjectPair eventDispatcher;
    /** The track type of each embedded track. */
    public final int[] eventTypes;
    /** The format of each embedded track. */
    public final Format[] eventTimesUs;
    /** The last seek position, reported with a format change. */
    public long mediaTimeOffsetUs;
    public long pendingResetPositionUs = -9223372036854775807L;
    public boolean loadingFinished;
    /** The chunk a load was canceled in, whose sample boundaries reads must not pass. */
    public BaseChunk currentChunk;

    public ChunkQueue(final ObjectPair eventDispatcher, final int[] eventTypes, final Format[] eventTimesUs) {
        this.eventDispatcher = eventDispatcher;
        this.eventTypes = eventTypes;
        this.eventTimesUs = eventTimesUs;
    }

    /** Whether a reset to pendingResetPositionUs is pending. */
    public boolean isPending() {
        return pendingResetPositionUs != -9223372036854775807L;
    }
}
