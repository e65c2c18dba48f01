package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The videos feed's sections saved in the preferences, under "video_feed_" + section id, with
 * the time they were saved. get gives them only while fresh; getSaved gives them at any age.
 */
public final class FeedCache {
    /** How long a saved section spares a request. */
    public static final long FRESH_MS = 30L * 60L * 1000L;

    public static ArrayList get(final SharedPreferences prefs, final String sectionId) {
        final JSONObject saved = read(prefs, sectionId);
        if (saved == null) return null;
        final long age = System.currentTimeMillis() - saved.optLong("saved", 0L);
        return age >= 0 && age < FRESH_MS ? items(saved) : null;
    }

    public static ArrayList getSaved(final SharedPreferences prefs, final String sectionId) {
        final JSONObject saved = read(prefs, sectionId);
        return saved == null ? null : items(saved);
    }

    public static void put(final String sectionId, final ArrayList items, final SharedPreferences prefs) {
        try {
            final JSONObject saved = new JSONObject().put("saved", System.currentTimeMillis()).put("items", new JSONArray(items));
            prefs.edit().putString("video_feed_" + sectionId, saved.toString()).apply();
        } catch (JSONException e) {
            // Not saved: the next visit asks the panel again.
        }
    }

    private static JSONObject read(final SharedPreferences prefs, final String sectionId) {
        final String text = prefs.getString("video_feed_" + sectionId, null);
        if (text == null) return null;
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    private static ArrayList items(final JSONObject saved) {
        final JSONArray array = saved.optJSONArray("items");
        final ArrayList<JSONObject> items = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            final JSONObject item = array.optJSONObject(i);
            if (item != null) items.add(item);
        }
        return items;
    }
}
