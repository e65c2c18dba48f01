/** Stand-in for media3's DefaultTrackSelector language helpers: how well a format's language matches a wanted one. */
package unnamed;

import android.text.TextUtils;

import androidx.media3.common.util.Util;

public final class TrackSelectionHelper {

    /**
     * 4 exact, 3 one a prefix of the other, 2 same main language, 1 an undetermined format language
     * where that is allowed, else 0.
     */
    public static int getLanguageScore(final Format format, final String language, final boolean allowUndeterminedFormatLanguage) {
        if (!TextUtils.isEmpty(language) && language.equals(format.language)) {
            return 4;
        }
        String queryLanguage = normalizeLanguage(language);
        String formatLanguage = normalizeLanguage(format.language);
        if (formatLanguage == null || queryLanguage == null) {
            return allowUndeterminedFormatLanguage && formatLanguage == null ? 1 : 0;
        }
        if (formatLanguage.startsWith(queryLanguage) || queryLanguage.startsWith(formatLanguage)) {
            return 3;
        }
        String formatMainLanguage = Util.splitAtFirst(formatLanguage, "-")[0];
        String queryMainLanguage = Util.splitAtFirst(queryLanguage, "-")[0];
        return formatMainLanguage.equals(queryMainLanguage) ? 2 : 0;
    }

    /** Empty and "und" (undetermined) become null. */
    public static String normalizeLanguage(final String language) {
        return TextUtils.isEmpty(language) || TextUtils.equals(language, "und") ? null : language;
    }
}
