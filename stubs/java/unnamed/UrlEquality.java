package unnamed;

import java.util.Objects;

/** Stand-in for Kotlin's Intrinsics.areEqual: null-safe equality. */
public final class UrlEquality {
    private UrlEquality() {}

    public static boolean sameValue(final Object first, final Object second) {
        return Objects.equals(first, second);
    }
}
