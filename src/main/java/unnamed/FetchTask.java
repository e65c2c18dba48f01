package unnamed;

import android.util.Log;

import java.io.IOException;

import org.json.JSONException;

/**
 * Kind 2, on a worker: fetches a queued recommendation's details, then runs its timeout runnable
 * at once instead of after its delay; the timeout applies what is cached for the item. When the
 * fetch fails the timeout still fires and applies the item's own data.
 */
public final class FetchTask implements Runnable {
    public final RecommendationHomeScreen screen;
    public final MediaItem item;
    public final DispatchRunnable timeout;
    public final Recommendation recommendation;
    public final int generation;
    public final int kind;

    public FetchTask(final RecommendationHomeScreen screen, final MediaItem item, final DispatchRunnable timeout,
            final Recommendation recommendation, final int generation, final int kind) {
        this.screen = screen;
        this.item = item;
        this.timeout = timeout;
        this.recommendation = recommendation;
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            HomeLoadTask.fetchInfo(screen.appState, item);
        } catch (IOException | JSONException e) {
            Log.w("FetchTask", "Recommendation details not loaded: " + item.name, e);
            return;
        }
        screen.activity.mainHandler.removeCallbacks(timeout);
        screen.activity.mainHandler.post(timeout);
    }
}
