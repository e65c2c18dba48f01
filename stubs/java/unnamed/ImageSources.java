/** Stand-in for the ImageDecoder.createSource call of Glide's ByteBuffer bitmap decoder. */
package unnamed;

import android.graphics.ImageDecoder;

import java.nio.ByteBuffer;

public final class ImageSources {
    private ImageSources() {
    }

    /** The source must be a ByteBuffer; it is read only when the image is decoded. */
    public static ImageDecoder.Source toSource(final Object source) {
        return ImageDecoder.createSource((ByteBuffer) source);
    }
}
