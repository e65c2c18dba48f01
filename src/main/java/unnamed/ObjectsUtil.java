package unnamed;

import android.os.Looper;

import com.jalrivik.tv.MainActivity;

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

    // Opens the settings hub (a home menu tile and dispatcher code 4).
    public static void showSettings(final MainActivity activity) {
        new SettingsPage(activity).showHub();
    }
}
