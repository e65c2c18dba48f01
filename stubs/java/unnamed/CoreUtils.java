package unnamed;

import java.net.Socket;

import okhttp3.internal.Util;

/** Stand-in for OkHttp's internal Util, handing on to it. */
public final class CoreUtils {
    public static final byte[] EMPTY_BYTE_ARRAY = Util.EMPTY_BYTE_ARRAY;

    private CoreUtils() {}

    public static void closeQuietly(final Socket socket) {
        Util.closeQuietly(socket);
    }
}
