/** Stand-in for media3's SingleSampleExtractor: the whole input becomes one key-frame sample of the given type. */
package unnamed;

import androidx.media3.extractor.PositionHolder;

public final class SingleSampleExtractor {
    private static final int STATE_READING = 1;
    private static final int STATE_ENDED = 2;
    private static final int MAX_READ_LENGTH = 65536;

    /** The image extractors sniff the signature themselves, so only the mime type is kept. */
    public final String sampleMimeType;
    public int size;
    public int state;
    public TrackOutput trackOutput;

    public SingleSampleExtractor(final int fileSignature, final int fileSignatureLength, final String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }

    /** Opens the image track (id 1024, type image) with the mime type, unseekable. */
    public void init(final ExtractorOutput output) {
        trackOutput = output.track(1024, 4);
        FormatBuilder builder = new FormatBuilder();
        builder.sampleMimeType = sampleMimeType;
        trackOutput.format(new Format(builder));
        output.endTracks();
        output.seekMap(new UnseekableSeekMap(-9223372036854775807L));
        state = STATE_READING;
    }

    /** Returns 0 while bytes are read, -1 once the sample is written. */
    public int read(final ExtractorInput input, final PositionHolder seekPosition) {
        switch (state) {
            case STATE_READING:
                readSegment(input);
                return 0;
            case STATE_ENDED:
                return -1;
            default:
                throw new IllegalStateException();
        }
    }

    public void seek(final long position, final long timeUs) {
        if (position == 0 || state == STATE_READING) {
            state = STATE_READING;
            size = 0;
        }
    }

    private void readSegment(final ExtractorInput input) {
        long inputLength = input.getLength();
        long inputPosition = input.getPosition();
        int bytesToRead;
        if (inputLength == -1 || inputPosition > inputLength) {
            bytesToRead = MAX_READ_LENGTH;
        } else if (inputPosition == inputLength) {
            bytesToRead = 1;
        } else {
            bytesToRead = (int) Math.min(MAX_READ_LENGTH, inputLength - inputPosition);
        }
        int result = trackOutput.sampleData(input, bytesToRead, true);
        if (result == -1) {
            state = STATE_ENDED;
            trackOutput.sampleMetadata(0, 1, size, 0, null);
            size = 0;
        } else {
            size += result;
        }
    }
}
