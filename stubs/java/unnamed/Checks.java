package unnamed;

/** Stand-in for Kotlin's check(): a failed state check. */
public final class Checks {
    private Checks() {}

    public static void fail(final String message) {
        throw new IllegalStateException(message);
    }
}
