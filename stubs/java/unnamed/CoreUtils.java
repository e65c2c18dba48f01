package unnamed;

import java.net.Socket;

import okhttp3.internal.Util;

/** Stand-in for OkHttp's internal Util, handing on to it. */
public final class CoreUtils {
    private CoreUtils() {}

    public static void closeQuietly(final Socket socket) {
        Util.closeQuietly(socket);
    }
}
