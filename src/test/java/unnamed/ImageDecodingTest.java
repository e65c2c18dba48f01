/*
 * Checks image header sniffing through ImageHeaderTypes.typeFromStream, and the CenterCrop
 * transformation. The sniff is given a stream that refuses mark, together with a 1 MiB
 * ByteArrayPool. It must tell animated WebP and AVIF headers apart from still ones and from other
 * formats.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class ImageDecodingTest {
    private static ImageHeaderParser$ImageType sniff(final String header) {
        byte[] bytes = header.getBytes(StandardCharsets.ISO_8859_1);
        // A stream without mark support, so the sniff has to buffer it to read it again.
        InputStream stream = new FilterInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
        return ImageHeaderTypes.typeFromStream(List.of(new ImageHeaderParser()), stream, new ByteArrayPool(1 << 20));
    }

    @Test
    public void sniffTellsAnimatedWebpAndAvifFromStillOnes() {
        // After VP8X comes its chunk size, 10, written as \12, then the flags byte. A 2 in the
        // flags byte is WebP's animation flag; with 0 the header is expected as UNKNOWN.
        assertEquals(ImageHeaderParser$ImageType.ANIMATED_WEBP, sniff("RIFF\0\0\0\0WEBPVP8X\12\0\0\0\2\0\0\0"));
        assertEquals(ImageHeaderParser$ImageType.UNKNOWN, sniff("RIFF\0\0\0\0WEBPVP8X\12\0\0\0\0\0\0\0"));
        // \30 is a box size of 24. The two AVIF cases differ only in the major brand, mif1 or
        // avif, ahead of the same brands, and only mif1 is expected to read as animated.
        assertEquals(ImageHeaderParser$ImageType.ANIMATED_AVIF, sniff("\0\0\0\30ftypmif1\0\0\0\0mif1avis"));
        assertEquals(ImageHeaderParser$ImageType.UNKNOWN, sniff("\0\0\0\30ftypavif\0\0\0\0mif1avis"));
        // \211PNG\r\n\32\n is the eight-byte PNG signature, which this sniff is expected to report
        // as UNKNOWN.
        assertEquals(ImageHeaderParser$ImageType.UNKNOWN, sniff("\211PNG\r\n\32\n"));
    }

    @Test
    public void centerCropKeepsTheMiddleOfAWideImage() {
        // 200x100: red, green, green, blue in four columns of 50.
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GREEN);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 50; x++) {
                source.setPixel(x, y, Color.RED);
                source.setPixel(150 + x, y, Color.BLUE);
            }
        }

        // Fitting 200×100 into 100×100 keeps the scale at 1, so the crop takes columns 50 to 149,
        // which are the two green ones. Pixels 2 and 97, near both edges, show no red or blue left
        // over.
        Bitmap result = new CenterCrop().transform(new BitmapCache(), source, 100, 100);

        assertEquals(100, result.getWidth());
        assertEquals(Color.GREEN, result.getPixel(2, 50));
        assertEquals(Color.GREEN, result.getPixel(97, 50));
    }
}
