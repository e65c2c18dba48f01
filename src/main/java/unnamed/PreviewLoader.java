package unnamed;

import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hero preview of a focused card. Kind 0, posted after the debounce, starts kind 1 on a worker
 * if the item is still the one shown; kind 1 fetches its details and posts them as DispatchRunnable
 * kind 3, or the item's own data (null) when the fetch fails.
 */
public final class PreviewLoader implements Runnable {
    public final RecommendationHomeScreen screen;
    public final MediaItem item;
    public final int kind;
    public final int generation;

    public PreviewLoader(final RecommendationHomeScreen screen, final MediaItem item, final int kind) {
        this.screen = screen;
        this.item = item;
        this.kind = kind;
        this.generation = screen.requestGeneration;
    }

    @Override
    public void run() {
        if (kind == 0) {
            if (!screen.active || screen.currentItem() != item) return;
            screen.detailFuture = screen.appState.workerPool.submit(new PreviewLoader(screen, item, 1));
            return;
        }
        JSONObject details = null;
        try {
            details = HomeLoadTask.fetchInfo(screen.appState, item);
        } catch (IOException | JSONException e) {
            Log.w("PreviewLoader", "Preview details not loaded", e);
        }
        if (Thread.currentThread().isInterrupted()) return;
        screen.activity.mainHandler.post(new DispatchRunnable(screen, item, details, generation, 3));
    }
}
