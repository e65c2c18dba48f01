/*
 * Turns a title's details JSON into a short running-time label. The seconds come from
 * "info.duration_secs", or else are parsed from the "info.duration" text.
 */
package unnamed;

import org.json.JSONObject;

/** The running time of a title's details ({"info": …}) as "1h 35min" or "45 min"; "" when unknown. */
public final class RuntimeFormat {
    private RuntimeFormat() {}

    public static String format(final JSONObject details) {
        final JSONObject info = details.optJSONObject("info");
        if (info == null) return "";
        // optLong gives 0 when the key is missing or not a number, so the text fallback below is
        // tried.
        long seconds = info.optLong("duration_secs", 0);
        if (seconds <= 0) {
            // "hh:mm:ss" or "mm:ss".
            final String[] parts = info.optString("duration").trim().split(":");
            if (parts.length >= 2) {
                try {
                    // Each field shifts the total up one unit. For "01:35:20" the total goes 1,
                    // 95, then 5720 seconds.
                    for (final String part : parts) seconds = seconds * 60 + Long.parseLong(part.trim());
                } catch (NumberFormatException e) {
                    seconds = 0;
                }
            }
        }
        // This rounds to the nearest minute. 5720 s gives 95 min, shown as "1h 35min". Anything
        // under 30 s gives 0, shown as "".
        final long minutes = (seconds + 30) / 60;
        if (minutes <= 0) return "";
        return minutes < 60 ? minutes + " min" : minutes / 60 + "h " + String.format(java.util.Locale.ROOT, "%02d", minutes % 60) + "min";
    }
}
