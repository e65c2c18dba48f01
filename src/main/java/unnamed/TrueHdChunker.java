/*
 * Groups consecutive TrueHD samples into chunks of up to 16 and writes one metadata entry per
 * chunk, using the first sample's time and flags and the summed size. appendSample() records
 * nothing until parseHeader() has matched a sync header. flushChunk() writes whatever is pending
 * and does nothing when the chunk is empty.
 */
package unnamed;

public final class TrueHdChunker {

  public boolean hasHeader;
  public int sampleCount;
  public long firstTimestamp;
  public int firstFlags;
  public int chunkSize;
  public int totalSize;

  public final byte[] headerBuffer = new byte[10];

  public final void flushChunk(TrackOutput trackOutput, TrackOutputSink sink) {
    if (this.sampleCount <= 0) return;
    trackOutput.sampleMetadata(firstTimestamp, firstFlags, chunkSize, totalSize, sink);
    sampleCount = 0;
  }

  public final void parseHeader(ExtractorInput extractorInput) {
    byte[] data = headerBuffer;
    if (hasHeader) return;

    // Peeks 10 bytes without consuming them and rewinds the peek position. Bytes 4 to 7 must match
    // fixed values. samplesPerFrame is 40 shifted by a 3-bit field from byte 8, or from byte 9
    // when the format byte is 187; a field value of 3 gives 320.
    extractorInput.peekFully(data, 0, 10, false);
    extractorInput.resetPeekPosition();
    // A nonzero samples-per-frame value means the sync pattern was found.
    int samplesPerFrame = 0;
    if (data[4] == -8 && data[5] == 114 && data[6] == 111) {
      byte formatByte = data[7];
      if ((formatByte & 254) == 186) {
        boolean extendedFormat = (formatByte & 255) == 187;
        samplesPerFrame = 40 << ((data[extendedFormat ? 9 : 8] >> 4) & 7);
      }
    }
    if (samplesPerFrame == 0) return;
    hasHeader = true;
  }

  public final void appendSample(TrackOutput trackOutput, long timeUs, int flags, int size, int offset, TrackOutputSink trackOutputSink) {
    // checkArgument throws unless totalSize is at most size plus offset.
    boolean suspicious = totalSize <= size + offset;
    Assertions.checkArgument("TrueHD chunk samples must be contiguous in the sample queue.", suspicious);
    if (!hasHeader) return;
    if (sampleCount++ == 0) {
      firstTimestamp = timeUs;
      firstFlags = flags;
      chunkSize = 0;
    }
    chunkSize += size;
    // totalSize keeps the latest sample's offset and is written with the chunk.
    totalSize = offset;
    // The sixteenth sample triggers a flush: 16 samples of 100 bytes give one entry of 1,600
    // bytes.
    if (sampleCount >= 16) {
      flushChunk(trackOutput, trackOutputSink);
    }
  }
}
