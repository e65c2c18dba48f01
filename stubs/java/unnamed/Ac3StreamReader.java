/** Stand-in for media3's Ac3Reader: splits an (E-)AC-3 stream into sync frames, with headers parsed by media3's Ac3Util. */
package unnamed;

import androidx.media3.extractor.Ac3Util;

import java.util.Objects;

public final class Ac3StreamReader {
    private static final int STATE_FINDING_SYNC = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;
    private static final int HEADER_SIZE = 128;

    public final byte[] header = new byte[HEADER_SIZE];
    public final ParsableByteArray headerBytes = new ParsableByteArray();
    public String formatId;
    public TrackOutput output;
    public int state;
    public int bytesRead;
    public boolean lastByteWas0B;
    public long sampleDurationUs;
    public Format format;
    public int sampleSize;
    /**
     * This stub has no packetStarted, unlike media3's Ac3Reader, so the caller must set this field
     * directly; left unset, the first completed frame throws.
     */
    public long timeUs = -9223372036854775807L;

    public Ac3StreamReader() {
        headerBytes.reset(header, HEADER_SIZE);
    }

    public void createTracks(final ExtractorOutput extractorOutput, final TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        idGenerator.checkInitialized();
        formatId = idGenerator.formatId;
        output = extractorOutput.track(idGenerator.trackId, 1);
    }

    public void seek() {
        state = STATE_FINDING_SYNC;
        bytesRead = 0;
        lastByteWas0B = false;
        timeUs = -9223372036854775807L;
    }

    public void consume(final ParsableByteArray data) {
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_SYNC:
                    if (skipToNextSync(data)) {
                        state = STATE_READING_HEADER;
                        header[0] = 0x0B;
                        header[1] = 0x77;
                        bytesRead = 2;
                    }
                    break;
                case STATE_READING_HEADER:
                    int headerBytesToRead = Math.min(data.bytesLeft(), HEADER_SIZE - bytesRead);
                    data.readBytes(header, bytesRead, headerBytesToRead);
                    bytesRead += headerBytesToRead;
                    if (bytesRead == HEADER_SIZE) {
                        parseHeader();
                        headerBytes.setPosition(0);
                        output.sampleData(HEADER_SIZE, headerBytes);
                        state = STATE_READING_SAMPLE;
                    }
                    break;
                default:
                    int bytesToRead = Math.min(data.bytesLeft(), sampleSize - bytesRead);
                    output.sampleData(bytesToRead, data);
                    bytesRead += bytesToRead;
                    if (bytesRead == sampleSize) {
                        if (timeUs == -9223372036854775807L) {
                            throw new IllegalStateException();
                        }
                        output.sampleMetadata(timeUs, 1, sampleSize, 0, null);
                        timeUs += sampleDurationUs;
                        state = STATE_FINDING_SYNC;
                    }
                    break;
            }
        }
    }

    /** Moves past the next 0x0B 0x77 sync word; false if the data ran out first. */
    private boolean skipToNextSync(final ParsableByteArray data) {
        while (data.bytesLeft() > 0) {
            if (!lastByteWas0B) {
                lastByteWas0B = data.readUnsignedByte() == 0x0B;
                continue;
            }
            int secondByte = data.readUnsignedByte();
            if (secondByte == 0x77) {
                lastByteWas0B = false;
                return true;
            }
            lastByteWas0B = secondByte == 0x0B;
        }
        return false;
    }

    /** A new format is sent when the channel count, sample rate or type changes. */
    private void parseHeader() {
        Ac3Util.SyncFrameInfo frameInfo = Ac3Util.parseAc3SyncframeInfo(new androidx.media3.common.util.ParsableBitArray(header));
        if (format == null
                || frameInfo.channelCount != format.channelCount
                || frameInfo.sampleRate != format.sampleRate
                || !Objects.equals(frameInfo.mimeType, format.sampleMimeType)) {
            FormatBuilder builder = new FormatBuilder();
            builder.id = formatId;
            builder.sampleMimeType = frameInfo.mimeType;
            builder.channelCount = frameInfo.channelCount;
            builder.sampleRate = frameInfo.sampleRate;
            builder.bitrate = frameInfo.bitrate;
            // The format carries no language, unlike media3's Ac3Reader, which sets the language
            // given to its constructor.
            format = new Format(builder);
            output.format(format);
        }
        sampleSize = frameInfo.frameSize;
        sampleDurationUs = 1000000L * frameInfo.sampleCount / format.sampleRate;
    }
}
