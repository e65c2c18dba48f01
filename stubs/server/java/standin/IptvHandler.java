/*
 * Every request rereads iptv.json and pads its movie list with generated titles, so data edits
 * show without a restart; stream files and images come from the media folder, and every live
 * channel is the same live.ts file, where a real IPTV server streams each channel from its own
 * source.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for an Xtream-style IPTV server: player_api.php (account, categories, streams, VOD and
 * series info, short guide), get.php (the M3U list), the stream files and the images. Accounts,
 * catalog and guide come from stubs/server/data/iptv.json; guide times are laid out around now.
 */
final class IptvHandler {
    void handle(final HttpExchange exchange) throws IOException {
        try {
            final JSONObject data = withMoreMovies(new JSONObject(StandInServers.read("iptv.json")));
            final String path = exchange.getRequestURI().getPath();
            final Map<String, String> query = StandInServers.query(exchange);
            if (path.startsWith("/images/")) {
                file(exchange, StandInServers.MEDIA.resolve(path.substring(8).replace("/", "")), "image/png");
                return;
            }
            final String[] parts = path.split("/");
            if (parts.length == 5 && Arrays.asList("live", "movie", "series").contains(parts[1])) {
                final JSONObject account = account(data, parts[2], parts[3]);
                final String id = parts[4].replaceAll("\\..*$", "");
                if (account == null || !account.getString("status").equals("Active") || !streamExists(data, parts[1], id)) {
                    StandInServers.send(exchange, 403, "text/plain", new byte[0]);
                    return;
                }
                final boolean live = parts[1].equals("live");
                // A title's file is the movie of its container ("movie.mp4"); one in a container the server lacks is a 404.
                file(exchange, StandInServers.MEDIA.resolve(live ? "live.ts" : "movie" + parts[4].replaceAll("^[^.]*", "")), live ? "video/mp2t" : "video/mp4");
                return;
            }
            final JSONObject account = account(data, query.getOrDefault("username", ""), query.getOrDefault("password", ""));
            if (path.equals("/get.php")) {
                if (account == null || !account.getString("status").equals("Active")) {
                    StandInServers.send(exchange, 403, "text/plain", new byte[0]);
                } else {
                    StandInServers.send(exchange, 200, "audio/x-mpegurl", playlist(data, account).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (!path.equals("/player_api.php")) {
                StandInServers.send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            final String action = query.get("action");
            if (account == null) {
                StandInServers.json(exchange, 200, new JSONObject().put("user_info", new JSONObject().put("auth", 0)));
                return;
            }
            if (action == null) {
                final JSONObject info = new JSONObject(account.toString()).put("auth", 1);
                StandInServers.json(exchange, 200, new JSONObject().put("user_info", info).put("server_info",
                        new JSONObject().put("url", "127.0.0.1").put("port", "18080").put("timestamp_now", now())));
                return;
            }
            if (!account.getString("status").equals("Active")) {
                StandInServers.json(exchange, 403, new JSONObject().put("user_info", new JSONObject().put("auth", 0)));
                return;
            }
            StandInServers.json(exchange, 200, answer(data, action, query));
        } catch (JSONException e) {
            StandInServers.json(exchange, 500, "{}");
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // The catalog's further titles: "more_movies" numbered copies of the data's movies in turn (their category,
    // genre, poster, backdrop and file), each with its own id, name, year, an earlier date added and a rating
    // (4.0 to 7.3) below home's featured titles.
    private static JSONObject withMoreMovies(final JSONObject data) throws JSONException {
        final JSONObject more = data.getJSONObject("more_movies");
        final JSONArray movies = data.getJSONArray("movie");
        final int originals = movies.length();
        final String[] kept = {"category_id", "genre", "stream_icon", "backdrop_path", "container_extension", "duration"};
        for (int n = 1; n <= more.getInt("count"); n++) {
            final String name = more.getString("name") + " " + n;
            // For n = 1, 37 % 34 is 3, so tenths is 43, giving rating "4.3" and rating_5based
            // 2.15.
            final int tenths = 40 + n * 37 % 34;
            movies.put(new JSONObject(movies.getJSONObject(n % originals), kept).put("stream_id", more.getInt("first_id") + n)
                    .put("name", name).put("plot", "Sinopse de " + name + ".").put("year", String.valueOf(2000 + n % 25))
                    .put("added", String.valueOf(more.getLong("added") - n * 86400L))
                    .put("rating", tenths / 10 + "." + tenths % 10).put("rating_5based", tenths / 20.0));
        }
        return data;
    }

    private static JSONObject account(final JSONObject data, final String user, final String pass) throws JSONException {
        final JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            final JSONObject account = accounts.getJSONObject(i);
            if (account.getString("username").equals(user) && account.getString("password").equals(pass)) {
                return account;
            }
        }
        return null;
    }

    private static String idKey(final String type) {
        return type.equals("series") ? "series_id" : "stream_id";
    }

    private static boolean streamExists(final JSONObject data, final String type, final String id) throws JSONException {
        if (type.equals("series")) {
            final Iterator<String> series = data.getJSONObject("series_info").keys();
            while (series.hasNext()) {
                final JSONObject episodes = data.getJSONObject("series_info").getJSONObject(series.next()).getJSONObject("episodes");
                for (final Iterator<String> seasons = episodes.keys(); seasons.hasNext(); ) {
                    final JSONArray list = episodes.getJSONArray(seasons.next());
                    for (int i = 0; i < list.length(); i++) {
                        if (list.getJSONObject(i).getString("id").equals(id)) return true;
                    }
                }
            }
            return false;
        }
        return find(data.getJSONArray(type), idKey(type), id) != null;
    }

    private static JSONObject find(final JSONArray list, final String key, final String id) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(key).equals(id)) return list.getJSONObject(i);
        }
        return null;
    }

    private static Object answer(final JSONObject data, final String action, final Map<String, String> query) throws JSONException {
        switch (action) {
            case "get_live_categories":
                return data.getJSONObject("categories").getJSONArray("live");
            case "get_vod_categories":
                return data.getJSONObject("categories").getJSONArray("movie");
            case "get_series_categories":
                return data.getJSONObject("categories").getJSONArray("series");
            case "get_live_streams":
                return filter(data.getJSONArray("live"), query.get("category_id"));
            case "get_vod_streams":
                return filter(data.getJSONArray("movie"), query.get("category_id"));
            case "get_series":
                return filter(data.getJSONArray("series"), query.get("category_id"));
            case "get_vod_info": {
                final JSONObject movie = find(data.getJSONArray("movie"), "stream_id", query.getOrDefault("vod_id", ""));
                if (movie == null) return new JSONObject();
                final JSONObject info = new JSONObject(movie.toString()).put("movie_image", movie.optString("stream_icon"))
                        .put("releasedate", movie.optString("year")).put("video", new JSONObject().put("height", 1080));
                return new JSONObject().put("info", info).put("movie_data", new JSONObject().put("stream_id", movie.get("stream_id"))
                        .put("name", movie.get("name")).put("container_extension", movie.get("container_extension"))
                        .put("category_id", movie.get("category_id")));
            }
            case "get_series_info": {
                final JSONObject series = data.getJSONObject("series_info").optJSONObject(query.getOrDefault("series_id", ""));
                return series == null ? new JSONObject() : series;
            }
            case "get_short_epg": {
                final JSONArray plan = data.getJSONObject("epg").optJSONArray(query.getOrDefault("stream_id", ""));
                final JSONArray listings = new JSONArray();
                // Guide entries are placed start_min minutes after the current minute, so the
                // guide always looks current, where a real server gives the times from its guide
                // source.
                final long minute = now() / 60 * 60;
                final int limit = Integer.parseInt(query.getOrDefault("limit", "30"));
                for (int i = 0; plan != null && i < plan.length() && i < limit; i++) {
                    final JSONObject entry = plan.getJSONObject(i);
                    final long start = minute + entry.getLong("start_min") * 60;
                    listings.put(new JSONObject()
                            .put("title", Base64.getEncoder().encodeToString(entry.getString("title").getBytes(StandardCharsets.UTF_8)))
                            .put("start_timestamp", String.valueOf(start))
                            .put("stop_timestamp", String.valueOf(start + entry.getLong("minutes") * 60)));
                }
                return new JSONObject().put("epg_listings", listings);
            }
            default:
                return new JSONArray();
        }
    }

    private static JSONArray filter(final JSONArray list, final String categoryId) throws JSONException {
        if (categoryId == null) return list;
        final JSONArray found = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString("category_id").equals(categoryId)) found.put(list.getJSONObject(i));
        }
        return found;
    }

    private static String playlist(final JSONObject data, final JSONObject account) throws JSONException {
        final String base = "http://127.0.0.1:18080/";
        final String auth = account.getString("username") + "/" + account.getString("password") + "/";
        final StringBuilder out = new StringBuilder("#EXTM3U\n");
        for (final String type : new String[] {"live", "movie"}) {
            final JSONArray categories = data.getJSONObject("categories").getJSONArray(type);
            final JSONArray list = data.getJSONArray(type);
            for (int i = 0; i < list.length(); i++) {
                final JSONObject item = list.getJSONObject(i);
                final JSONObject category = find(categories, "category_id", item.getString("category_id"));
                out.append("#EXTINF:-1 tvg-id=\"").append(item.optString("epg_channel_id")).append("\" tvg-logo=\"")
                        .append(item.optString("stream_icon")).append("\" group-title=\"")
                        .append(category == null ? "" : category.getString("category_name")).append("\",")
                        .append(item.getString("name")).append('\n')
                        .append(base).append(type).append('/').append(auth).append(item.get("stream_id"))
                        .append('.').append(item.optString("container_extension", "ts")).append('\n');
            }
        }
        return out.toString();
    }

    // Serves a file whole, or the byte range the player asks for.
    private static void file(final HttpExchange exchange, final Path file, final String type) throws IOException {
        if (!Files.isRegularFile(file)) {
            StandInServers.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        final byte[] bytes = Files.readAllBytes(file);
        final String range = exchange.getRequestHeaders().getFirst("Range");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        // Only one range of the form bytes=N- or bytes=N-M is honoured; a suffix range such as
        // bytes=-500, or several ranges, gets the whole file with 200, where HTTP servers commonly
        // answer them with 206.
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            final String[] bounds = range.substring(6).split("-", -1);
            final int from = Integer.parseInt(bounds[0]);
            final int to = bounds[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(bounds[1]), bytes.length - 1);
            if (from >= bytes.length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                StandInServers.send(exchange, 416, type, new byte[0]);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            StandInServers.send(exchange, 206, type, Arrays.copyOfRange(bytes, from, to + 1));
            return;
        }
        StandInServers.send(exchange, 200, type, bytes);
    }
}
