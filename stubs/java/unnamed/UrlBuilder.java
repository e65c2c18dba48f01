/** Stand-in for the static helpers that R8 gathered into one class: string building, media3's capability check and bundle keys. */
package unnamed;

import androidx.media3.exoplayer.RendererCapabilities;

public final class UrlBuilder {
    public static String appendAll(final StringBuilder builder, final Object value, final String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String formatCode(final int code, final String prefix) {
        return prefix + code;
    }

    public static String join(final int index, final String prefix) {
        return prefix + index;
    }

    public static String prefixed(final int index, final String prefix) {
        return prefix + index;
    }

    public static boolean isSupported(final int formatSupport, final boolean allowExceedsCapabilities) {
        return RendererCapabilities.isFormatSupported(formatSupport, allowExceedsCapabilities);
    }

    public static void writeSampleData(final TrackOutput output, final ParsableByteArray data, final int length) {
        output.appendData(data, length, 0);
    }

    // The bundle keys of the given field numbers, as media3 names them.
    public static String[] initKeys(final int... fields) {
        final String[] keys = new String[fields.length];
        for (int i = 0; i < fields.length; i++) keys[i] = Integer.toString(fields[i], Character.MAX_RADIX);
        return keys;
    }
}
