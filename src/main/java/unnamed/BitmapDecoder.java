/*
 * Decodes images with the platform ImageDecoder in one of three modes, chosen by the decoder
 * field. Modes 0 and 1 take a ByteBuffer or an InputStream. They accept only animated WebP, or
 * animated AVIF from API 31, and pass decoding to AnimatedImageSupport. Any other mode decodes a
 * still bitmap and wraps it together with the BitmapCache delegate.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BitmapDecoder implements ImageResourceDecoder {

    /**
     * Mode selector: 0 for buffers, 1 for streams, and any other value for still bitmaps. The mode
     * also fixes which type the delegate must be.
     */
    public final int decoder;
    public final Object delegate;

    public BitmapDecoder(AnimatedImageSupport support, int decoderIndex) {
        this.decoder = decoderIndex;
        this.delegate = support;
    }

    /**
     * Still-bitmap mode. decodeBitmap() casts the delegate to BitmapCache, so that mode needs this
     * constructor.
     */
    public BitmapDecoder() {
        this.decoder = 2;
        this.delegate = new BitmapCache();
    }

    public BitmapResourceHolder decodeBitmap(ImageDecoder.Source source, int width, int height, DecodeOptions options)
            throws IOException {
        Bitmap bitmap;
        // DecodeSizeListener gets the requested size and options and shapes the decode. The
        // verbose log line then compares the actual bitmap size with the request.
        bitmap = ImageDecoder.decodeBitmap(source, new DecodeSizeListener(width, height, options));
        if (Log.isLoggable("BitmapImageDecoder", 2)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Decoded [");
            stringBuilder.append(bitmap.getWidth());
            stringBuilder.append("x");
            stringBuilder.append(bitmap.getHeight());
            stringBuilder.append("] for [");
            stringBuilder.append(width);
            stringBuilder.append("x");
            stringBuilder.append(height);
            stringBuilder.append("]");
            Log.v("BitmapImageDecoder", stringBuilder.toString());
        }
        return new BitmapResourceHolder((BitmapCache) this.delegate, bitmap);
    }

    @Override
    public final LoadedResource decode(Object source, int width, int height, DecodeOptions options) throws IOException {
        switch (this.decoder) {
            case 0:
                return AnimatedImageSupport.decodeAnimated(ImageDecoder.createSource((ByteBuffer) source), width,
                        height, options);
            case 1:
                // The stream is first read whole into a direct buffer, because this mode hands
                // ImageDecoder a buffer source.
                return AnimatedImageSupport.decodeAnimated(
                        ImageDecoder.createSource(ByteBuffers.readToDirectBuffer((InputStream) source)), width, height,
                        options);
            default:
                return this.decodeBitmap(ImageSources.toSource(source), width, height, options);
        }
    }

    @Override
    public final boolean handles(Object source, DecodeOptions options) {
        ImageHeaderParser$ImageType imageType;
        switch (this.decoder) {
            case 0: {
                ByteBuffer byteBuffer = (ByteBuffer) source;
                imageType = ImageHeaderTypes.typeFromBuffer(((AnimatedImageSupport) this.delegate).headerParsers,
                        byteBuffer);
                // Still WebP, still AVIF and every other image type return false here.
                return imageType == ImageHeaderParser$ImageType.ANIMATED_WEBP
                        || Build.VERSION.SDK_INT >= 31 && imageType == ImageHeaderParser$ImageType.ANIMATED_AVIF;
            }
            case 1: {
                InputStream inputStream = (InputStream) source;
                AnimatedImageSupport support = (AnimatedImageSupport) this.delegate;
                imageType = ImageHeaderTypes.typeFromStream(support.headerParsers, inputStream, support.arrayPool);
                return imageType == ImageHeaderParser$ImageType.ANIMATED_WEBP
                        || Build.VERSION.SDK_INT >= 31 && imageType == ImageHeaderParser$ImageType.ANIMATED_AVIF;
            }
            default:
                // Still-bitmap mode claims any source after converting it with toSource. The
                // converted result is thrown away, and decode converts the source again.
                ImageSources.toSource(source);
                return true;
        }
    }
}
