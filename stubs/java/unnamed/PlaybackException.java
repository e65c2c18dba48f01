/** Stand-in for media3's MediaCodecDecoderException: a decoder failure and the decoder it came from. */
package unnamed;

public class PlaybackException extends Exception {
    public final ErrorInfo codecInfo;

    public PlaybackException(final Throwable cause, final ErrorInfo codecInfo) {
        super("Decoder failed: " + (codecInfo == null ? null : codecInfo.name), cause);
        this.codecInfo = codecInfo;
    }
}
