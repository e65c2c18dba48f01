package unnamed;

import android.graphics.Color;

import org.json.JSONObject;

/** The theme colours the panel's support config sets. */
public final class ConfigColors {
    public static int primaryColor = 0xFF72C798;

    private ConfigColors() {}

    /** The colour under key ("#RRGGBB" or "#AARRGGBB"), or fallback when missing or unreadable. */
    public static int readColor(final JSONObject config, final String key, final int fallback) {
        final String value = config.optString(key, "").trim();
        if (value.isEmpty()) return fallback;
        try {
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
