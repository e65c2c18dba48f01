package unnamed;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;

/** Stand-in for OkHttp's StreamResetException, its error code kept as ErrorCode's ordinal plus one. */
public final class RefusedStreamException extends IOException {
    public final int errorCode;

    public RefusedStreamException(final int errorCode) {
        super("stream was reset: " + ErrorCode.values()[errorCode - 1]);
        this.errorCode = errorCode;
    }
}
