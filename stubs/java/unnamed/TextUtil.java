package unnamed;

/** Stand-in for the string-template helper Kotlin compiles "$a$b" into. */
public final class TextUtil {
    private TextUtil() {}

    public static String concat(final StringBuilder builder, final String first, final String second) {
        return builder.append(first).append(second).toString();
    }
}
