package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/** Title helpers: the name to show, a key that one title's copies share, and its year. */
public final class Titles {
    private static final Pattern YEAR = Pattern.compile("\\b(19|20)\\d{2}\\b");
    // Tags the lists add to names: [L], (2019), 4K, "Legendado"...
    private static final String TAGS = "\\[[^\\]]*\\]|\\((?:19|20)\\d{2}\\)|\\b(?:4k|uhd|fhd|hd|sd|1080p|720p|h265|hevc|dublado|legendado|dual audio|leg|dub)\\b";

    private Titles() {}

    /** The name without bracketed tags, years in brackets or quality tags. */
    public static String displayName(final String name) {
        final String clean = name.replaceAll("(?i)" + TAGS, " ").replaceAll("\\s*[|\\-–]\\s*$", "").replaceAll("\\s+", " ").trim();
        return clean.isEmpty() ? name.trim() : clean;
    }

    /** Lower case, no accents, tags or punctuation: copies of one title in several lists agree. */
    public static String dedupeKey(final String name) {
        return PanelUtils.normalize(name == null ? "" : name).replaceAll(TAGS, " ").replaceAll("[^a-z0-9]+", "");
    }

    /** The release year from the details, else from the name; 0 when neither has one. */
    public static int yearOf(final String name, final JSONObject details) {
        for (final String key : new String[] {"releaseDate", "release_date", "year"}) {
            final Matcher matcher = YEAR.matcher(details == null ? "" : details.optString(key));
            if (matcher.find()) return Integer.parseInt(matcher.group());
        }
        final Matcher matcher = YEAR.matcher(name == null ? "" : name);
        return matcher.find() ? Integer.parseInt(matcher.group()) : 0;
    }
}
