package unnamed;

import java.io.IOException;

/** Error exits of the data and network code, whose message reaches the user. */
public final class Logger {

    private Logger() {}

    /** Fails the current load with the given message. */
    public static void error(final String message) throws IOException {
        throw new IOException(message);
    }
}
