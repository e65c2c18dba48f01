package unnamed;

/**
 * Serves one track of a chunked load; reads and skips never pass the sample index the current
 * chunk reports for trackIndex + 1.
 */
public final class ChunkSampleStream
	implements SampleStream
	{
	
	public final ChunkQueue primaryQueue;
	public final ChunkQueue secondaryQueue;
	public final SampleQueue sampleReader;
	public final int trackIndex;
	public boolean notified;
	
	
	
	public ChunkSampleStream(ChunkQueue primaryQueue, ChunkQueue secondaryQueue, SampleQueue sampleReader, int trackIndex)
		{
		
		this.primaryQueue = primaryQueue;
		this.secondaryQueue = secondaryQueue;
		this.sampleReader = sampleReader;
		this.trackIndex = trackIndex;
		}
	
	
	@Override
	public final void maybeThrowError()
		{
		}
	
	
	
	
	/** Dispatches the notification once, on the first read or skip. */
	public final void notifyLoadOnce()
		{
		if (!notified)
			{
			primaryQueue.eventDispatcher.dispatch(
				primaryQueue.eventTypes[this.trackIndex], primaryQueue.eventTimesUs[this.trackIndex], 0, null, primaryQueue.mediaTimeOffsetUs);
			notified = true;
			}
		}
	
	
	
	
	
	/**
	 * Skips samples up to the given position, returning the number of samples that were skipped.
	 *
	 * @param positionUs The position up to which samples should be skipped.
	 *
	 * @return The number of samples that were skipped.
	 */
	@Override
	public final int skipData(long positionUs)
		{
		// Nothing is skipped while the primary queue is pending.
		if (primaryQueue.isPending()) {return 0;}
		
		int skipCount = sampleReader.getSkipCount(positionUs, primaryQueue.loadingFinished);
		
		BaseChunk currentChunkIndex = primaryQueue.currentChunk;
		if (currentChunkIndex != null)
			{
			// Samples left before the boundary the current chunk reports. The skip is clamped to
			// this so the read index never crosses it.
			int nextIndexInChunk = currentChunkIndex.getOffset(trackIndex + 1) - sampleReader.getReadIndex();
			skipCount = Math.min(skipCount, nextIndexInChunk);
			}
		sampleReader.skip(skipCount);
		// A skip of zero samples does not count as the first read or skip.
		if (skipCount > 0)
			{
			notifyLoadOnce();
			}
		
		return skipCount;
		}
	
	
	
	
	
	
	/**
	 * Attempts to read the next sample or format.
	 * 
	 * @param formatHolder A {@link FormatHolder} to populate in the case of reading a format.
	 * @param buffer       A {@link DecoderInputBuffer} to populate in the case of reading a sample.
	 * @param readFlags    Additional options for reading.
	 * 
	 * @return The read result, or -3 if nothing was read.
	 */
	@Override
	
	public final int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags)
		{
		if (primaryQueue.isPending()) {return -3;}
		
		BaseChunk currentChunkIndex = primaryQueue.currentChunk;
		if (currentChunkIndex != null)
			{
			// Reading stops at the sample index the current chunk reports for this track.
			int maxIndex = currentChunkIndex.getOffset(trackIndex + 1);
			
			if (maxIndex <= sampleReader.getReadIndex())
				{
				return -3;
				}
			}
		
		// Dispatched before reading, even if the reader then returns nothing.
		notifyLoadOnce();
		
		return sampleReader.readData(formatHolder, buffer, readFlags, primaryQueue.loadingFinished);
		}
	
	
	
	
	@Override
	public final boolean isReady()
		{
		return !primaryQueue.isPending() && sampleReader.isReady(primaryQueue.loadingFinished);
		}
	
	}
