/** Stand-in for media3's MediaCodecDecoderException: a decoder failure and the decoder it came from. */
package unnamed;

public class MediaCodecDecoderException extends Exception {
    public final MediaCodecInfo codecInfo;

    public MediaCodecDecoderException(final Throwable cause, final MediaCodecInfo codecInfo) {
        super("Decoder failed: " + (codecInfo == null ? null : codecInfo.name), cause);
        this.codecInfo = codecInfo;
    }
}
