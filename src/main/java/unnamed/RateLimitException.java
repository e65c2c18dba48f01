package unnamed;

import java.io.IOException;

/** The video feed refused a request for being too frequent (HTTP 429); its message is for the user. */
public final class RateLimitException extends IOException {
    public RateLimitException(final String message) {
        super(message);
    }
}
