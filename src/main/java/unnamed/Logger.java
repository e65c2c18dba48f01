package unnamed;

import android.util.Log;

import java.io.IOException;

/**
 * Error exits of the data and network code, whose message reaches the user. An instance is the
 * status reporter of loads nobody watches (kind 25: login and background refresh): their texts
 * only go to the log.
 */
public final class Logger implements StatusReporter {
    public final int kind;

    public Logger(final int kind) {
        this.kind = kind;
    }

    @Override
    public void setStatus(final String status) {
        Log.d("Status", status);
    }

    /** Fails the current load with the given message. */
    public static void error(final String message) throws IOException {
        throw new IOException(message);
    }
}
