/*
 * Decoder exception wrapping an IllegalStateException together with the MediaCodecInfo involved.
 */
package unnamed;

public final class PlaybackIllegalStateException extends MediaCodecDecoderException {
    public PlaybackIllegalStateException(IllegalStateException illegalStateException, MediaCodecInfo errorInfo) {
        super(illegalStateException, errorInfo);
    }
}
