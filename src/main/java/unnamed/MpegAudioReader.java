package unnamed;

import androidx.media3.common.MimeTypes;

/**
 * Parses a continuous MPEG Audio byte stream and extracts individual frames.
 */
public final class MpegAudioReader implements ElementaryStreamReader {
    public final AudioHeaderParser headerReader;
    public final ParsableByteArray headerBuffer;
    public final String language;
    public final int trackId;

    public int state;
    public int bytesRead;
    public boolean pendingSync;

    public TrackOutput output;

    public long timeUs;

    // Used when parsing the header.
    public String mimeType;
    public int frameSize;
    public long frameDurationUs;
    public boolean formatSent;

    public MpegAudioReader(int trackId, String language) {
        state = STATE_FINDING_HEADER;
        headerBuffer = new ParsableByteArray(4);
        // Byte 0 is fixed at 0xFF because findHeader consumes that sync byte and copies only the
        // second one.
        headerBuffer.data[0] = (byte) 0xFF;
        headerReader = new AudioHeaderParser();
        // This sentinel means no timestamp yet. Frames cannot be output until onTimeOffset sets
        // one.
        timeUs = -9223372036854775807L;
        this.language = language;
        this.trackId = trackId;
    }

    @Override
    public void reset() {
        // formatSent is kept, so the format is not sent again. Clearing pendingSync stops a 0xFF
        // seen before reset from pairing with later input.
        state = STATE_FINDING_HEADER;
        bytesRead = 0;
        pendingSync = false;
        timeUs = -9223372036854775807L;
    }

    @Override
    public void seek(boolean ignored) {
        // Do nothing.
    }

    @Override
    public void onSampleFlags(int i, long timeUs) {
        this.timeUs = timeUs;
    }

    @Override
    public void init(ExtractorOutput extractorOutput, TrackIdGenerator idGenerator) {
        // The id must be generated before formatId and trackId are read.
        idGenerator.generateNewId();
        idGenerator.checkInitialized();
        mimeType = idGenerator.formatId;
        idGenerator.checkInitialized();
        output = extractorOutput.track(idGenerator.trackId, 1);
    }

    @Override
    public void consume(ParsableByteArray data) {
        Assertions.checkNotNull(output);

        // Each handler either consumes input or changes state, so the loop ends once the input
        // runs out.
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_HEADER:
                    findHeader(data);
                    break;
                case STATE_READING_HEADER:
                    readHeaderRemainder(data);
                    break;
                case STATE_READING_SAMPLE:
                    readFrameRemainder(data);
                    break;
                default:
                    // Never happens.
                    Preconditions.throwIllegalState();
                    return;
            }
        }
    }

    /**
     * Attempts to locate the start of the next frame.
     * <p>
     * If a frame is located then the state is advanced to {@link #STATE_READING_HEADER}.
     *
     * @param pesBuffer The buffer containing the data to be searched.
     */
    private void findHeader(ParsableByteArray pesBuffer) {
        byte[] data = pesBuffer.data;
        int startOffset = pesBuffer.position;
        int endOffset = pesBuffer.limit;
        for (int i = startOffset; i < endOffset; i++) {
            int currentByte = data[i] & 0xFF;
            // A frame starts with 0xFF followed by a byte whose top three bits are set.
            // pendingSync lets this pair span two input chunks, for example 0xFF at the end of one
            // chunk and 0xE3 at the start of the next.
            boolean secondSyncByteFound = pendingSync && (currentByte & 0xE0) == 0xE0;
            // Set on every byte, so only two adjacent bytes can form a sync.
            pendingSync = currentByte == 0xFF;
            if (secondSyncByteFound) {
                // We've found what looks like the start of a frame.
                pendingSync = false;
                pesBuffer.setPosition(i + 1);
                state = STATE_READING_HEADER;
                // Both sync bytes are now in headerBuffer, which is why bytesRead starts at 2.
                headerBuffer.data[1] = data[i];
                bytesRead = 2;
                return;
            }
        }
        // We've scanned the entire input without finding a new frame.
        pesBuffer.setPosition(endOffset);
    }

    /**
     * Attempts to build a header into {@link #headerBuffer} and prepare {@link #headerReader} based
     * on the built header.
     * <p>
     * After successfully building a header, the method advances the state to
     * {@link #STATE_READING_SAMPLE} and returns.
     *
     * @param pesBuffer The buffer containing the data to be searched.
     */
    private void readHeaderRemainder(ParsableByteArray pesBuffer) {
        // The 4-byte header can arrive across several calls, and bytesRead tracks the progress.
        int bytesToRead = Math.min(pesBuffer.bytesLeft(), 4 - bytesRead);
        pesBuffer.readBytes(headerBuffer.data, bytesRead, bytesToRead);
        bytesRead += bytesToRead;
        if (bytesRead < 4) {
            // We haven't read the whole header yet.
            return;
        }

        headerBuffer.setPosition(0);
        int header = headerBuffer.readInt();
        if (!headerReader.parse(header)) {
            // We have invalid data. Search for the next sync.
            bytesRead = 0;
            state = STATE_FINDING_HEADER;
            return;
        }

        frameSize = headerReader.frameSize;
        if (!formatSent) {
            // The format and duration come from the first valid header only. For example, 1152
            // samples at 44100 Hz give 1152000000 / 44100 = 26122 µs.
            frameDurationUs = headerReader.samplesPerFrame * 1000000L / headerReader.sampleRate;
            FormatBuilder formatBuilder = new FormatBuilder();
            formatBuilder.id = mimeType;
            formatBuilder.sampleMimeType = MimeTypes.normalizeMimeType(headerReader.mimeType);
            formatBuilder.maxInputSize = 4096;
            formatBuilder.channelCount = headerReader.channelCount;
            formatBuilder.sampleRate = headerReader.sampleRate;
            formatBuilder.language = language;
            formatBuilder.trackId = trackId;
            Format format = new Format(formatBuilder);
            output.format(format);
            formatSent = true;
        }

        headerBuffer.setPosition(0);
        // The header is written as sample data too. bytesRead stays at 4, so those bytes count
        // toward frameSize.
        output.sampleData(4, headerBuffer);
        state = STATE_READING_SAMPLE;
    }

    /**
     * Attempts to read the remainder of the frame.
     * <p>
     * Once the frame is read, the state is advanced to {@link #STATE_FINDING_HEADER}.
     *
     * @param pesBuffer The buffer containing the data to be searched.
     */
    private void readFrameRemainder(ParsableByteArray pesBuffer) {
        int bytesToRead = Math.min(pesBuffer.bytesLeft(), frameSize - bytesRead);
        output.sampleData(bytesToRead, pesBuffer);
        bytesRead += bytesToRead;
        if (bytesRead < frameSize) {
            // We haven't read the whole frame yet.
            return;
        }
        // A frame cannot be output before a timestamp is known.
        Assertions.checkState(timeUs != -9223372036854775807L);
        // The sample covers the whole frame, header included, with flag 1.
        output.sampleMetadata(timeUs, 1, frameSize, 0, null);
        // Timestamps advance by the fixed per-frame duration from the first header.
        timeUs += frameDurationUs;
        bytesRead = 0;
        state = STATE_FINDING_HEADER;
    }

    private static final int STATE_FINDING_HEADER = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;
}
