package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/** Readers of a title's details JSON and the account's status texts. */
public final class Details {
    private static final String KIDS = ".*\\b(infantil|infantis|kids|crianca|criancas|desenho|desenhos|animacao|animacoes|animation|familia|family|cartoon|disney)\\b.*";

    private Details() {}

    /** The key's value as text (a list gives its first entry); "" when missing or null. */
    public static String field(final String key, final JSONObject json) {
        if (json == null) return "";
        Object value = json.opt(key);
        if (value instanceof JSONArray) value = ((JSONArray) value).opt(0);
        if (value == null || value == JSONObject.NULL) return "";
        final String text = value.toString().trim();
        return text.equals("null") ? "" : text;
    }

    private static String first(final JSONObject json, final String... keys) {
        for (final String key : keys) {
            final String value = field(key, json);
            if (!value.isEmpty()) return value;
        }
        return "";
    }

    /** The wide picture of a title: its backdrop, else its large cover. */
    public static String imageUrl(final JSONObject json) {
        return first(json, "backdrop_path", "backdrop", "cover_big", "movie_image");
    }

    public static String plot(final JSONObject json) {
        return first(json, "plot", "description", "overview");
    }

    public static String title(final JSONObject json) {
        return first(json, "name", "title", "o_name");
    }

    /** True when the genre names or the title's own genre read as children's content. */
    public static boolean isKids(final String genres, final JSONObject json) {
        return PanelUtils.normalize(genres + " " + field("genre", json)).matches(KIDS);
    }

    /** The account's state in a few words, for the profile header. */
    public static String subscriptionStatus(final JSONObject account, final boolean m3u, final long nowSec) {
        if (m3u && account.length() == 0) return "LISTA M3U ATIVA";
        final long expiry = account.optLong("exp_date", 0L);
        if (expiry > 0 && expiry < nowSec) return "ASSINATURA EXPIRADA";
        final String status = account.optString("status", "");
        if (status.equalsIgnoreCase("Active")) return "ASSINATURA ATIVA";
        return status.isEmpty() ? "ASSINATURA" : "ASSINATURA " + status.toUpperCase(java.util.Locale.ROOT);
    }

    /** The line under the status: until when the account runs. */
    public static String subscriptionDetail(final JSONObject account) {
        return "Validade: " + AccountDates.formatExpiry(account);
    }
}
