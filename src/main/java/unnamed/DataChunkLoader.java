/*
 * Loads one chunk as a single sample: it clears any pending offset on every sample queue, sets the
 * chosen track's format, then streams the data source into that track from loadPosition until end
 * of input. The sample is committed once, at the chunk's start time, with its size taken from the
 * bytes read. loadPosition survives a failed load, so a retry opens the source at that offset;
 * once opening has begun, the source is closed on both success and error.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class DataChunkLoader extends BaseChunk {
    public final int sampleQueueIndex;
    public final Format format;
    public boolean loadCompleted;
    public long loadPosition;

    public DataChunkLoader(DataSource dataSource, DataSpec dataSpec, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long startTimeUs, long endTimeUs, long chunkIndex, int sampleQueueIndex, Format format) {
        super(dataSource, dataSpec, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs, -9223372036854775807L, -9223372036854775807L, chunkIndex);
        this.sampleQueueIndex = sampleQueueIndex;
        this.format = format;
    }

    // Rethrows any throwable without it having to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked exception leaves without a throws
        // clause; the RuntimeException return type only lets callers write throw rethrow(...) so
        // the compiler sees the path end.
        throw (T) thrown;
    }

    @Override
    public final void load() throws UnsupportedEncodingException, FatalLoadException, ExtractorError {
        try {
            StatsDataSource source = this.dataSource;
            SampleQueues output = this.sampleQueues;
            Assertions.checkNotNull(output);
            SampleQueue[] sampleQueues = output.queues;
            int length = sampleQueues.length;
            for (int i = 0; i < length; i++) {
                SampleQueue sampleQueue = sampleQueues[i];
                long pendingOffset = sampleQueue.pendingOffset;
                // Queues that still have a pending offset are reset and flagged dirty before new
                // data arrives.
                if (pendingOffset != 0) {
                    sampleQueue.pendingOffset = 0;
                    sampleQueue.dirty = true;
                }
            }
            TrackOutput trackOutput = output.track(this.sampleQueueIndex);
            trackOutput.format(this.format);
            long startOffset = this.loadPosition;
            DefaultExtractorInput input;
            try {
                // Only the part of the spec from startOffset on is opened; a known length becomes
                // an absolute end, e.g. start 1000 with 500 bytes left gives 1500, while -1 for
                // unknown is kept.
                long open = source.open(this.dataSpec.subrange(startOffset));
                if (open != -1) {
                    open += startOffset;
                }
                input = new DefaultExtractorInput(this.dataSource, startOffset, open);
            } catch (Throwable th) {
                Assertions.closeSource(source);
                throw rethrow(th);
            }
            // Read the whole sample, then commit it as one key frame
            while (true) {
                long position = this.loadPosition;
                try {
                    // Integer.MAX_VALUE lets each call take as much as is available; -1 signals
                    // end of input.
                    int bytesRead = trackOutput.sampleData(input, Integer.MAX_VALUE, true);
                    if (bytesRead == -1) {
                        // Size is position cast to int, the total bytes written since offset 0,
                        // including those from earlier attempts.
                        trackOutput.sampleMetadata(startTimeUs, 1, (int) position, 0, null);
                        break;
                    }
                    // Progress is stored after every read so a later load resumes here instead of
                    // from the start.
                    this.loadPosition = position + bytesRead;
                } catch (Throwable th2) {
                    Assertions.closeSource(source);
                    throw rethrow(th2);
                }
            }
            Assertions.closeSource(source);
            this.loadCompleted = true;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final boolean isLoadCompleted() {
        return this.loadCompleted;
    }

    @Override
    public final void cancelLoad() {
    }
}
