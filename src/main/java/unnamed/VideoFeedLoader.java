package unnamed;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The videos feed's source: the panel's video search, one query per section. The panel limits how
 * often it may be asked: a refusal (HTTP 429) becomes a RateLimitException with the panel's
 * message, and retryAfterMs tells when asking again makes sense.
 */
public final class VideoFeedLoader {
    /** Wait assumed when a refusal names none. */
    private static final long DEFAULT_RETRY_MS = 60000L;

    public final PanelClient client;
    /** Wall-clock time (ms) from which the panel takes requests again; 0 before any refusal. */
    public volatile long retryAfter;

    public VideoFeedLoader(final PanelClient client) {
        this.client = client;
    }

    public final long retryAfterMs() {
        return retryAfter;
    }

    /** The videos found for the query: objects with id, title, channel, thumbnail, url and duration. */
    public final ArrayList loadVideos(final String query) throws IOException, JSONException {
        final HttpUrl url = HttpUrl.get(client.baseUrl + "/api/videos.php").newBuilder()
                .addQueryParameter("q", query)
                .addQueryParameter("device_id", client.getDeviceId()).build();
        final Request request = new Request.Builder().url(url).header("Authorization", "Bearer " + client.token).build();
        final String body;
        try (Response response = client.httpClient.newCall(request).execute()) {
            body = response.body().string();
            if (response.code() == 429) {
                long waitMs = DEFAULT_RETRY_MS;
                try {
                    waitMs = Long.parseLong(response.header("Retry-After", "")) * 1000L;
                } catch (NumberFormatException e) {
                    // A date or no value: the default wait.
                }
                retryAfter = System.currentTimeMillis() + waitMs;
                throw new RateLimitException(errorOf(body, "Muitas solicitações. Tentaremos de novo em instantes."));
            }
            if (!response.isSuccessful()) throw new IOException(errorOf(body, "Servidor respondeu " + response.code() + "."));
        }
        final JSONObject data = new JSONObject(body).optJSONObject("data");
        final JSONArray videos = data == null ? null : data.optJSONArray("videos");
        final ArrayList<JSONObject> items = new ArrayList<>();
        for (int i = 0; videos != null && i < videos.length(); i++) {
            final JSONObject video = videos.optJSONObject(i);
            if (video != null) items.add(video);
        }
        return items;
    }

    private static String errorOf(final String body, final String fallback) {
        try {
            return new JSONObject(body).optString("error", fallback);
        } catch (JSONException e) {
            return fallback;
        }
    }
}
