/** Stand-in for Glide's DefaultImageHeaderParser: tells animated WebP and AVIF from other images by their first bytes. */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ImageHeaderParser {
    /** RIFF header, VP8X chunk header and its flags byte; or an ftyp box with up to five compatible brands. */
    private static final int HEADER_BYTES = 36;

    public ImageHeaderParser$ImageType getType(final ByteBuffer buffer) {
        ByteBuffer view = buffer.duplicate();
        byte[] header = new byte[Math.min(HEADER_BYTES, view.remaining())];
        view.get(header);
        return typeOf(header);
    }

    /** Reads from the stream's current position; the caller rewinds it. */
    public ImageHeaderParser$ImageType getType(final InputStream stream) throws IOException {
        return typeOf(stream.readNBytes(HEADER_BYTES));
    }

    private static ImageHeaderParser$ImageType typeOf(final byte[] header) {
        // WebP: "RIFF" size "WEBP" "VP8X" size flags, where flag 0x02 marks an animation.
        if (isTag(header, 0, "RIFF") && isTag(header, 8, "WEBP")) {
            return isTag(header, 12, "VP8X") && header.length > 20 && (header[20] & 0x02) != 0
                    ? ImageHeaderParser$ImageType.ANIMATED_WEBP : ImageHeaderParser$ImageType.UNKNOWN;
        }
        // AVIF: the ftyp box names "avis" (image sequence) or "avif" first, in its major or compatible brands.
        if (!isTag(header, 4, "ftyp")) {
            return ImageHeaderParser$ImageType.UNKNOWN;
        }
        int boxSize = (int) readUInt32(header, 0);
        if (boxSize % 4 != 0) {
            return ImageHeaderParser$ImageType.UNKNOWN;
        }
        for (int offset = 8; offset + 4 <= Math.min(boxSize, header.length); offset += offset == 8 ? 8 : 4) {
            if (isTag(header, offset, "avis")) {
                return ImageHeaderParser$ImageType.ANIMATED_AVIF;
            }
            if (isTag(header, offset, "avif")) {
                return ImageHeaderParser$ImageType.UNKNOWN;
            }
        }
        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    private static boolean isTag(final byte[] header, final int offset, final String tag) {
        if (header.length < offset + 4) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (header[offset + i] != tag.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private static long readUInt32(final byte[] header, final int offset) {
        return (header[offset] & 0xFFL) << 24 | (header[offset + 1] & 0xFF) << 16
                | (header[offset + 2] & 0xFF) << 8 | header[offset + 3] & 0xFF;
    }
}
