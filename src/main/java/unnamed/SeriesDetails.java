package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A series as its details page shows it: the server's info, the seasons in order and each season's
 * episodes, stamped with the series they belong to.
 */
public final class SeriesDetails {
    public final JSONObject info;
    public final ArrayList<String> seasons = new ArrayList<>();
    public final Map<String, List<JSONObject>> episodesBySeason = new LinkedHashMap<>();
    public final String coverUrl;
    public final String backdropUrl;

    /** series is the server's reply (info and episodes by season, either may be missing). */
    public SeriesDetails(final JSONObject series, final String coverFallback, final String id, final String name,
            final String categoryId) throws org.json.JSONException {
        final JSONObject found = series.optJSONObject("info");
        this.info = found == null ? new JSONObject() : found;
        final String cover = readField(info, "cover", "cover_big", "movie_image");
        this.coverUrl = cover.isEmpty() ? coverFallback : cover;
        this.backdropUrl = readField(info, "backdrop_path", "backdrop");
        final JSONObject episodes = series.optJSONObject("episodes");
        if (episodes == null) return;
        final Iterator<String> keys = episodes.keys();
        while (keys.hasNext()) seasons.add(keys.next());
        seasons.sort(new Comparators(11));
        for (final String season : seasons) {
            final JSONArray list = episodes.optJSONArray(season);
            final List<JSONObject> parsed = new ArrayList<>();
            for (int i = 0; list != null && i < list.length(); i++) {
                final JSONObject episode = list.optJSONObject(i);
                if (episode == null) continue;
                episode.put("series_id", id).put("series_name", name).put("category_id", categoryId).put("season", season);
                parsed.add(episode);
            }
            episodesBySeason.put(season, parsed);
        }
    }

    /** The first of the keys with a value, as text (the first entry of a list); "" when none has one. */
    public static String readField(final JSONObject json, final String... keys) {
        if (json == null) return "";
        for (final String key : keys) {
            Object value = json.opt(key);
            if (value instanceof JSONArray) value = ((JSONArray) value).opt(0);
            if (value == null || value == JSONObject.NULL) continue;
            final String text = value.toString().trim();
            if (!text.isEmpty() && !text.equals("null")) return text;
        }
        return "";
    }

    /** The pictures an episode's JSON carries. */
    public static List<String> extractList(final JSONObject episode) {
        final List<String> images = new ArrayList<>();
        final JSONObject episodeInfo = episode.optJSONObject("info");
        for (final JSONObject source : new JSONObject[] {episodeInfo, episode}) {
            final String image = readField(source, "movie_image", "cover_big");
            if (!image.isEmpty() && !images.contains(image)) images.add(image);
        }
        return images;
    }
}
