/** Stand-in for Glide's AnimatedImageDecoder: the parsers and pool its sniff reads, and the decode into an AnimatedImageDrawable. */
package unnamed;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.util.List;

/**
 * Only stores the parsers and pool; Glide's AnimatedImageDecoder also reads them to tell whether a
 * source is animated.
 */
public final class AnimatedImageSupport {
    public final List headerParsers;
    public final ByteArrayPool arrayPool;

    public AnimatedImageSupport(final List headerParsers, final ByteArrayPool arrayPool) {
        this.headerParsers = headerParsers;
        this.arrayPool = arrayPool;
    }

    public static LoadedResource decodeAnimated(final ImageDecoder.Source source, final int width, final int height,
            final DecodeOptions options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new DecodeSizeListener(width, height, options));
        if (!(drawable instanceof AnimatedImageDrawable)) {
            throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
        }
        return new AnimatedDrawableResource((AnimatedImageDrawable) drawable);
    }
}
