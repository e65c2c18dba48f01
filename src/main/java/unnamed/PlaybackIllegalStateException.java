package unnamed;

/**
 * Wraps an IllegalStateException raised during playback together with its error info.
 */
public final class PlaybackIllegalStateException extends PlaybackException {
    public PlaybackIllegalStateException(IllegalStateException illegalStateException, ErrorInfo errorInfo) {
        super(illegalStateException, errorInfo);
    }
}
