/** Stand-in for Glide's DefaultOnHeaderDecodedListener: decodes into software memory, scaled to cover the requested size. */
package unnamed;

import android.graphics.ImageDecoder;
import android.util.Size;

public final class DecodeSizeListener implements ImageDecoder.OnHeaderDecodedListener {
    /** Glide's Target.SIZE_ORIGINAL: that side keeps the image's own size. */
    public static final int SIZE_ORIGINAL = Integer.MIN_VALUE;

    public final int width;
    public final int height;

    /** The options hold no setting that this listener reads: Glide's defaults apply. */
    public DecodeSizeListener(final int width, final int height, final DecodeOptions options) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onHeaderDecoded(final ImageDecoder decoder, final ImageDecoder.ImageInfo info,
            final ImageDecoder.Source source) {
        // Software memory, so that transforms can draw the bitmap on a Canvas.
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        Size size = info.getSize();
        int targetWidth = width == SIZE_ORIGINAL ? size.getWidth() : width;
        int targetHeight = height == SIZE_ORIGINAL ? size.getHeight() : height;
        // Glide's default CENTER_OUTSIDE: the smallest scale at which the image covers the target.
        float scale = Math.max(targetWidth / (float) size.getWidth(), targetHeight / (float) size.getHeight());
        decoder.setTargetSize(Math.round(scale * size.getWidth()), Math.round(scale * size.getHeight()));
    }
}
