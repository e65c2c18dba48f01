package unnamed;

import android.os.Looper;

/** Small static checks that several pieces share. */
public final class ObjectsUtil {
    public static <T> T checkNotNull(final T value, final String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static boolean equal(final Object first, final Object second) {
        return first == null ? second == null : first.equals(second);
    }

    // Toggle state is only changed on the main thread.
    public static void verifyThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in applications main thread");
        }
    }
}
