/** Stand-in for media3's SampleQueue: keeps the samples written to a track until a renderer reads them, in memory. */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

public final class SampleQueue implements TrackOutput {
    private static final int RESULT_NOTHING_READ = -3;
    private static final int RESULT_BUFFER_READ = -4;
    private static final int RESULT_FORMAT_READ = -5;
    private static final int FLAG_PEEK = 1;
    private static final int FLAG_REQUIRE_FORMAT = 2;
    private static final int FLAG_OMIT_SAMPLE_DATA = 4;
    private static final int BUFFER_FLAG_KEY_FRAME = 1;
    private static final int BUFFER_FLAG_END_OF_STREAM = 4;

    /** Added to the time of each sample written; media3's sampleOffsetUs. */
    public long pendingOffset;
    /** Set when the offset changed, so the next format is taken even if it is the same. */
    public boolean dirty;

    /**
     * All sample data stays in this one growing array and read samples are never discarded, where
     * media3 writes into allocator blocks and frees them as reading moves on.
     */
    public byte[] sampleData = new byte[4096];
    public int dataLength;
    public long[] timesUs = new long[32];
    public int[] flags = new int[32];
    public int[] sizes = new int[32];
    public int[] offsets = new int[32];
    public Format[] formats = new Format[32];
    public int length;
    public int readIndex;
    public Format upstreamFormat;
    public Format downstreamFormat;
    public long largestQueuedTimestampUs = Long.MIN_VALUE;

    @Override
    public void format(final Format format) {
        if (format == upstreamFormat && !dirty) {
            return;
        }
        dirty = false;
        // The format is stored as given, where media3 first adds the sample offset to the format's
        // subsample offset.
        upstreamFormat = format;
    }

    @Override
    public void appendData(final ParsableByteArray data, final int length, final int sampleDataPart) {
        ensureDataCapacity(length);
        data.readBytes(sampleData, dataLength, length);
        dataLength += length;
    }

    @Override
    public int readInto(final InputReader input, final int length, final boolean allowEndOfInput) {
        // At most one 64 KiB allocation at a time, as media3's queue reads; callers may ask for
        // Integer.MAX_VALUE.
        final int readLength = Math.min(length, 65536);
        ensureDataCapacity(readLength);
        try {
            int bytesRead = input.read(sampleData, dataLength, readLength);
            if (bytesRead == -1) {
                if (allowEndOfInput) {
                    return -1;
                }
                throw new EOFException();
            }
            dataLength += bytesRead;
            return bytesRead;
        } catch (IOException e) {
            throw SampleQueue.<RuntimeException>sneakyThrow(e);
        }
    }

    /** The sample ends offset bytes before the last byte written and is size bytes long. */
    @Override
    public void sampleMetadata(final long timeUs, final int flags, final int size, final int offset, final TrackOutputSink cryptoData) {
        if (length == timesUs.length) {
            int capacity = length * 2;
            timesUs = Arrays.copyOf(timesUs, capacity);
            this.flags = Arrays.copyOf(this.flags, capacity);
            sizes = Arrays.copyOf(sizes, capacity);
            offsets = Arrays.copyOf(offsets, capacity);
            formats = Arrays.copyOf(formats, capacity);
        }
        // cryptoData is not kept, and samples before the first keyframe are queued, where media3
        // drops them until a keyframe arrives.
        long sampleTimeUs = timeUs + pendingOffset;
        timesUs[length] = sampleTimeUs;
        this.flags[length] = flags;
        sizes[length] = size;
        offsets[length] = dataLength - offset - size;
        formats[length] = upstreamFormat;
        largestQueuedTimestampUs = Math.max(largestQueuedTimestampUs, sampleTimeUs);
        length++;
    }

    public int getReadIndex() {
        return readIndex;
    }

    public int getWriteIndex() {
        return length;
    }

    /**
     * No DRM session is consulted, so a queued sample always reads as ready, unlike media3, which
     * waits for keys on encrypted content.
     */
    public boolean isReady(final boolean loadingFinished) {
        if (readIndex < length) {
            return true;
        }
        return loadingFinished || (upstreamFormat != null && upstreamFormat != downstreamFormat);
    }

    /** How many samples to skip to reach the last keyframe at or before timeUs. */
    public int getSkipCount(final long timeUs, final boolean allowEndOfQueue) {
        if (readIndex == length || timeUs < timesUs[readIndex]) {
            return 0;
        }
        if (timeUs > largestQueuedTimestampUs && allowEndOfQueue) {
            return length - readIndex;
        }
        int skipCount = 0;
        for (int i = readIndex; i < length && timesUs[i] <= timeUs; i++) {
            if ((flags[i] & BUFFER_FLAG_KEY_FRAME) != 0) {
                skipCount = i - readIndex;
            }
        }
        return skipCount;
    }

    public void skip(final int count) {
        if (count < 0 || readIndex + count > length) {
            throw new IllegalArgumentException();
        }
        readIndex += count;
    }

    /** Reads a format change, the next sample, or the end of the stream; returns media3's read results. */
    public int readData(final FormatHolder formatHolder, final DecoderInputBuffer buffer, final int readFlags, final boolean loadingFinished) {
        boolean requireFormat = (readFlags & FLAG_REQUIRE_FORMAT) != 0;
        if (readIndex == length) {
            if (loadingFinished) {
                buffer.flags = BUFFER_FLAG_END_OF_STREAM;
                buffer.timeUs = Long.MIN_VALUE;
                return RESULT_BUFFER_READ;
            }
            if (upstreamFormat != null && (requireFormat || upstreamFormat != downstreamFormat)) {
                return readFormat(upstreamFormat, formatHolder);
            }
            return RESULT_NOTHING_READ;
        }
        if (requireFormat || formats[readIndex] != downstreamFormat) {
            return readFormat(formats[readIndex], formatHolder);
        }
        buffer.flags = flags[readIndex];
        buffer.timeUs = timesUs[readIndex];
        if ((readFlags & FLAG_OMIT_SAMPLE_DATA) == 0) {
            buffer.ensureCapacity(sizes[readIndex]);
            buffer.data.put(sampleData, offsets[readIndex], sizes[readIndex]);
        }
        if ((readFlags & FLAG_PEEK) == 0) {
            readIndex++;
        }
        return RESULT_BUFFER_READ;
    }

    private int readFormat(final Format format, final FormatHolder formatHolder) {
        formatHolder.format = format;
        downstreamFormat = format;
        return RESULT_FORMAT_READ;
    }

    private void ensureDataCapacity(final int length) {
        if (dataLength + length > sampleData.length) {
            sampleData = Arrays.copyOf(sampleData, Math.max(dataLength + length, sampleData.length * 2));
        }
    }

    // Rethrows a checked exception without declaring it, as the callers expect.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
