/*
 * Checked exception raised when an AudioTrack write fails, carrying the raw error code, the Format
 * involved and whether the failure is recoverable.
 */
package unnamed;

public final class AudioWriteException extends Exception {
    public final boolean isRecoverable;
    public final Format format;
    public final int errorCode;

    public AudioWriteException(int errorCode, Format format, boolean isRecoverable) {
        super(UrlBuilder.formatCode(errorCode, "AudioTrack write failed: "));
        this.isRecoverable = isRecoverable;
        this.errorCode = errorCode;
        this.format = format;
    }
}
