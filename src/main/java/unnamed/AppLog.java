package unnamed;

/** Throw helper of the inlined AndroidX code. */
public final class AppLog {
    private AppLog() {
    }

    public static void fail(final String message) {
        throw new IllegalStateException(message);
    }
}
