/*
 * Detects and reads an AC-3 stream as one unseekable track. sniff peeks past any leading ID3 tags,
 * then accepts the data only if four sync frames follow one another from a start within 8192 bytes
 * of the first byte after the tags. init declares the track through the shared Ac3StreamReader.
 * Each read call feeds up to 2786 bytes into that reader through one reused buffer, and seek
 * resets the reader and the duration flag.
 */
package unnamed;

import androidx.media3.datasource.DataSourceException;
import androidx.media3.extractor.PositionHolder;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class Ac3Extractor implements Extractor {
    public Ac3Extractor() {
    }

    public final Ac3StreamReader reader = new Ac3StreamReader();
    /**
     * Reused by every read call and refilled in place, so it only holds the data from the latest
     * read.
     */
    public final ParsableByteArray startPosition = new ParsableByteArray(2786);
    /**
     * Set by the first read after construction or a seek. While it is false, the next read sets
     * the reader's timestamp back to zero.
     */
    public boolean duration;

    @Override // unnamed.Extractor
    public final void release() {
    }

    @Override // unnamed.Extractor
    public final boolean sniff(ExtractorInput extractor) {
        ParsableByteArray scratch = new ParsableByteArray(10);
        // Byte offset just past all ID3 tags seen so far. Each tag adds its size plus its 10-byte
        // header, so a 500-byte tag makes it 510.
        int firstFrameLimit = 0;
        while (true) {
            byte[] data = scratch.data;
            DefaultExtractorInput input = (DefaultExtractorInput) extractor;
            input.peekFully(data, 0, 10, false);
            scratch.setPosition(0);
            // 4801587 = "ID3": pula as tags ID3 antes de procurar os quadros.
            if (scratch.readUnsignedInt24() != 4801587) {
                input.peekBufferPosition = 0;
                input.advancePeekPosition(firstFrameLimit, false);
                int position = firstFrameLimit;
                while (true) {
                    int frameCount = 0;
                    while (true) {
                        input.peekFully(scratch.data, 0, 6, false);
                        scratch.setPosition(0);
                        // 2935 = 0x0B77, palavra de sincronização AC-3.
                        if (scratch.readUnsignedShort() != 2935) {
                            input.peekBufferPosition = 0;
                            // No sync word here, so the candidate start moves on by one byte. The
                            // frame count restarts, so all four frames must follow one another
                            // from a single start.
                            position++;
                            if (position - firstFrameLimit < 8192) {
                                input.advancePeekPosition(position, false);
                                break;
                            }
                            return false;
                        }
                        if (++frameCount >= 4) {
                            return true;
                        }
                        byte[] header = scratch.data;
                        int frameSize;
                        if (header.length < 6) {
                            frameSize = -1;
                        } else if (((header[5] & 248) >> 3) > 10) {
                            frameSize = ((((header[2] & 7) << 8) | (header[3] & 255)) + 1) * 2;
                        } else {
                            byte sizeByte = header[4];
                            frameSize = FontLoader.syncframeSize((sizeByte & 192) >> 6, sizeByte & 63);
                        }
                        if (frameSize == -1) {
                            return false;
                        }
                        // The six header bytes have already been peeked, so only the rest of the
                        // frame is skipped to reach the next sync word.
                        frameSize -= 6;
                        input.advancePeekPosition(frameSize, false);
                    }
                }
            }
            scratch.skipBytes(3);
            int tagSize = scratch.readSynchSafeInt();
            firstFrameLimit += tagSize + 10;
            input.advancePeekPosition(tagSize, false);
        }
    }

    @Override // unnamed.Extractor
    public final Extractor getUnderlyingImplementation() {
        return this;
    }

    @Override // unnamed.Extractor
    public final void init(ExtractorOutput extractor) {
        TrackIdGenerator trackIdGenerator;
        trackIdGenerator = new TrackIdGenerator(0, 1);
        this.reader.createTracks(extractor, trackIdGenerator);
        extractor.endTracks();
        extractor.seekMap(new UnseekableSeekMap(-9223372036854775807L));
    }

    @Override // unnamed.Extractor
    public final void seek(long position, long timeUs) {
        this.duration = false;
        this.reader.seek();
    }

    @Override // unnamed.Extractor
    public final List getSniffFailureDetails() {
        return ImmutableList.of();
    }

    @Override // unnamed.Extractor
    public final int read(ExtractorInput extractor, PositionHolder postConfig) throws DataSourceException,
            InputReadException, StreamReadException, ChunkReadException, BufferReadException, TransferException {
        ParsableByteArray buffer = this.startPosition;
        int bytesRead = extractor.read(buffer.data, 0, 2786);
        // End of input is passed back as -1. Otherwise 0 tells the caller to keep reading.
        if (bytesRead == -1) {
            return -1;
        }
        buffer.setPosition(0);
        buffer.setLimit(bytesRead);
        if (!this.duration) {
            this.reader.timeUs = 0L;
            this.duration = true;
        }
        this.reader.consume(buffer);
        return 0;
    }
}
