package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One catalog entry (a live channel, movie, series or episode) read from the panel's JSON, which
 * it keeps as it came so the type and the JSON rebuild it.
 */
public final class MediaItem {

    private static final Pattern YEAR = Pattern.compile("\\d{4}");

    /** "live", "movie", "series" or "episode". */
    public final String type;
    /** The server's JSON object for the item. */
    public final JSONObject data;
    /** series_id for a series, else stream_id, with "id" as the fallback (episodes). */
    public final String id;
    public final String name;
    /** Poster, cover or channel logo; "" when the JSON has none. */
    public final String imageUrl;
    public final String categoryId;
    public final List<String> categoryIds;
    /** Release year, or 0 when unknown. */
    public final int year;
    /** Later of "added" and "last_modified", in seconds. */
    public final long addedAt;

    // Filled in by the history store for the items it returns.
    /** Saved playback position in ms. */
    public long position;
    /** When the position was saved, in ms since the epoch. */
    public long resumeTime;
    /** When the item was last watched to the end, in ms since the epoch; 0 if never. */
    public long watchedDay;

    public MediaItem(final String type, final JSONObject data) {
        this.type = type;
        this.data = data;
        this.id = data.optString(type.equals("series") ? "series_id" : "stream_id", data.optString("id"));
        this.name = data.optString("name", data.optString("title"));
        String image = data.optString("stream_icon");
        if (image.isEmpty()) image = data.optString("cover");
        if (image.isEmpty()) {
            JSONObject info = data.optJSONObject("info");
            if (info != null) image = info.optString("movie_image");
        }
        this.imageUrl = image;
        this.categoryId = data.optString("category_id");
        this.categoryIds = categoryIds(data);
        this.year = yearOf(data);
        this.addedAt = Math.max(data.optLong("added", 0), data.optLong("last_modified", 0));
    }

    /** category_id followed by the other entries of category_ids, each once and none empty. */
    public static List<String> categoryIds(final JSONObject data) {
        ArrayList<String> ids = new ArrayList<>();
        String first = data.optString("category_id");
        if (!first.isEmpty()) ids.add(first);
        JSONArray more = data.optJSONArray("category_ids");
        if (more != null) {
            for (int i = 0; i < more.length(); i++) {
                String id = more.optString(i);
                if (!id.isEmpty() && !ids.contains(id)) ids.add(id);
            }
        }
        return ids;
    }

    private static int yearOf(final JSONObject data) {
        for (String key : new String[] {"year", "releaseDate", "release_date"}) {
            Matcher matcher = YEAR.matcher(data.optString(key));
            if (matcher.find()) return Integer.parseInt(matcher.group());
        }
        return 0;
    }
}
