/** Stand-in for Glide's ImageHeaderParserUtils: the first type that one of the parsers recognises. */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderTypes {
    /** How far a stream may be read before it can no longer be rewound (Glide's 5 MB). */
    public static final int MARK_LIMIT = 5 * 1024 * 1024;

    private ImageHeaderTypes() {
    }

    public static ImageHeaderParser$ImageType typeFromBuffer(final List parsers, final ByteBuffer buffer) {
        for (Object parser : parsers) {
            ImageHeaderParser$ImageType type = ((ImageHeaderParser) parser).getType(buffer);
            if (type != ImageHeaderParser$ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    /** Each parser reads from the same start: a stream that can't be marked is wrapped in a pooled buffer first. */
    public static ImageHeaderParser$ImageType typeFromStream(final List parsers, final InputStream stream,
            final ByteArrayPool arrayPool) {
        InputStream source = stream.markSupported() ? stream : new PooledBufferedStream(stream, arrayPool);
        source.mark(MARK_LIMIT);
        try {
            for (Object parser : parsers) {
                try {
                    ImageHeaderParser$ImageType type = ((ImageHeaderParser) parser).getType(source);
                    if (type != ImageHeaderParser$ImageType.UNKNOWN) {
                        return type;
                    }
                } finally {
                    source.reset();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ImageHeaderParser$ImageType.UNKNOWN;
    }
}
