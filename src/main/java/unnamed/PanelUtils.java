package unnamed;

import java.text.Normalizer;
import java.util.Calendar;
import java.util.Locale;

/** Text and URL helpers of the data layer. */
public final class PanelUtils {
    // Trims a server address, gives it a scheme when it has none and drops trailing slashes.
    public static String cleanUrl(final String url) {
        String clean = url == null ? "" : url.trim();
        if (!clean.isEmpty() && !clean.matches("(?i)^https?://.*")) {
            clean = "http://" + clean;
        }
        while (clean.endsWith("/")) {
            clean = clean.substring(0, clean.length() - 1);
        }
        return clean;
    }

    // Lower case without accents, for comparing names.
    public static String normalize(final String text) {
        if (text == null) {
            return "";
        }
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    public static boolean isSameDay(final long firstMs, final long secondMs) {
        final Calendar first = Calendar.getInstance();
        first.setTimeInMillis(firstMs);
        final Calendar second = Calendar.getInstance();
        second.setTimeInMillis(secondMs);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
