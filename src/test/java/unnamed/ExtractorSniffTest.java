/*
 * Feeds hand-made byte sequences to the extractors' sniff and sync code through a
 * DefaultExtractorInput that reads from a byte array. The AC-3 sniff must find four consecutive
 * sync frames, and the image extractor must match the container signature chosen by its
 * constructor argument. The MPEG audio reader must skip a false sync without losing frame bytes.
 * The TrueHD chunker must look at its header without moving the read position.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExtractorSniffTest {
    private static DefaultExtractorInput input(final byte[] bytes) {
        final ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
        return new DefaultExtractorInput((buffer, offset, length) -> stream.read(buffer, offset, length), 0, bytes.length);
    }

    /** Four 128-byte AC-3 frames (48 kHz, 32 kbit/s), then padding past the 8192-byte scan limit. */
    private static byte[] ac3Frames(final int brokenFrame) {
        final byte[] bytes = new byte[4 * 128 + 9000];
        for (int frame = 0; frame < 4; frame++) {
            final int start = frame * 128;
            // Bytes 0 and 1 hold the AC-3 sync word 0x0B77. A broken frame gets 0 in its first
            // byte instead, so passing 3 breaks only the last of the four frames and -1 breaks
            // none.
            bytes[start] = frame == brokenFrame ? 0 : (byte) 0x0B;
            bytes[start + 1] = 0x77;
            // 8 << 3 is 64, which puts 8 in the top five bits of byte 5.
            bytes[start + 5] = 8 << 3;
        }
        return bytes;
    }

    @Test
    public void ac3SniffNeedsFourBackToBackSyncFrames() {
        assertTrue(new Ac3Extractor().sniff(input(ac3Frames(-1))));
        assertFalse(new Ac3Extractor().sniff(input(ac3Frames(3))));
    }

    @Test
    public void imageSniffChecksTheContainerSignature() {
        assertTrue(new ImageExtractor(2).sniff(input("RIFF\0\0\0\0WEBP".getBytes(StandardCharsets.ISO_8859_1))));
        assertFalse(new ImageExtractor(2).sniff(input("RIFF\0\0\0\0WAVE".getBytes(StandardCharsets.ISO_8859_1))));
        assertTrue(new ImageExtractor(1).sniff(input("\0\0\0\030ftypheic".getBytes(StandardCharsets.ISO_8859_1))));
        assertFalse(new ImageExtractor(0).sniff(input("\0\0\0\030ftypheic".getBytes(StandardCharsets.ISO_8859_1))));
    }

    @Test
    public void streamReadersFindTheirSyncWithoutLosingBytes() {
        // A false MPEG audio sync whose header does not parse, a stray byte, then a 417-byte frame
        // (MPEG-1 layer III, 128 kbit/s, 44.1 kHz).
        final ParsableByteArray stream = new ParsableByteArray(5 + 417);
        // 0xFF then 0xE0 sets all eleven sync bits but leaves the layer bits at 00, a reserved
        // value, so this header cannot be parsed.
        stream.data[0] = (byte) 0xFF;
        stream.data[1] = (byte) 0xE0;
        // The real header starts at offset 5. The frame length is 144 × 128000 / 44100, which
        // truncates to 417 bytes, so the frame fills the array exactly to its end.
        System.arraycopy(new byte[] {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64}, 0, stream.data, 5, 4);
        final SampleQueue queue = new SampleQueue();
        final MpegAudioReader reader = new MpegAudioReader(0, null);
        reader.init(new ExtractorOutput() {
            @Override
            public TrackOutput track(final int id, final int type) {
                return queue;
            }

            @Override
            public void endTracks() {
            }

            @Override
            public void seekMap(final SeekMap seekMap) {
            }
        }, new TrackIdGenerator(1, 1));
        reader.onSampleFlags(0, 0L);
        reader.consume(stream);
        assertEquals(1, queue.length);
        assertEquals(417, queue.sizes[0]);

        // A TrueHD sync header is looked at, not read: the sample keeps its first ten bytes.
        final byte[] sample = {1, 2, 3, 4, (byte) 0xF8, 0x72, 0x6F, (byte) 0xBA, 0x10, 0};
        final DefaultExtractorInput input = input(sample);
        final TrueHdChunker chunker = new TrueHdChunker();
        chunker.parseHeader(input);
        assertTrue(chunker.hasHeader);
        assertEquals(0L, input.getPosition());
    }
}
