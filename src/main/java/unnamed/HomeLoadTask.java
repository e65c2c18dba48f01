package unnamed;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home's worker jobs. Kind 1 builds the rows from the catalogs; kind 0 fetches the details of the
 * hero item and hands them to the main thread (DispatchRunnable kind 0), with what was known
 * before when the fetch fails.
 */
public final class HomeLoadTask implements Runnable {
    public final HomeScreen screen;
    public final int kind;
    public final int generation;
    // Kind 1
    public final List<MediaItem> movies;
    public final List<MediaItem> series;
    public final RecommendationFilter scope;
    // Kind 0
    public final MediaItem item;
    public final JSONObject known;
    public final String key;

    public HomeLoadTask(final HomeScreen screen, final List<MediaItem> movies, final List<MediaItem> series,
            final RecommendationFilter scope, final int generation, final int kind) {
        this.screen = screen;
        this.movies = movies;
        this.series = series;
        this.scope = scope;
        this.generation = generation;
        this.kind = kind;
        this.item = null;
        this.known = null;
        this.key = null;
    }

    public HomeLoadTask(final HomeScreen screen, final MediaItem item, final JSONObject known, final int generation, final String key) {
        this.screen = screen;
        this.item = item;
        this.known = known;
        this.generation = generation;
        this.key = key;
        this.kind = 0;
        this.movies = null;
        this.series = null;
        this.scope = null;
    }

    /** Fetches the item's details (series info for a series) and returns its info, or the item's own JSON. */
    public static JSONObject fetchInfo(final PanelClient client, final MediaItem item) throws IOException, JSONException {
        if (item.type.equals("series")) client.getSeriesInfo(item);
        else client.fetchDetails(item);
        return client.getVodInfo(item);
    }

    @Override
    public void run() {
        if (kind == 1) {
            HomeScreen.buildRows(screen, movies, series, scope, generation);
            return;
        }
        JSONObject details;
        try {
            details = fetchInfo(screen.appState, item);
        } catch (IOException | JSONException e) {
            Log.w("HomeLoadTask", "Details not loaded: " + key, e);
            details = known != null ? known : item.data;
        }
        // A cancelled fetch posts nothing; reloadCatalog has already moved on.
        if (Thread.currentThread().isInterrupted()) return;
        screen.activity.mainHandler.post(new DispatchRunnable(screen, key, details, generation, 0));
    }
}
