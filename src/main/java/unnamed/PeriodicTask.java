package unnamed;

import android.util.Log;

import org.json.JSONException;

/**
 * Kind 2, the home header's minute refresh, on a worker: reloads the panel's configuration (the
 * home notice among it), then updates the header on the main thread if home is still current.
 */
public final class PeriodicTask implements Runnable {
    public final int generation;
    public final int kind;
    public final HomeScreen screen;

    public PeriodicTask(final int generation, final int kind, final HomeScreen screen) {
        this.generation = generation;
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public void run() {
        try {
            screen.appState.refreshServers();
        } catch (JSONException e) {
            Log.w("PeriodicTask", "Configuration not refreshed", e);
        }
        if (Thread.currentThread().isInterrupted()) return;
        screen.activity.mainHandler.post(() -> {
            if (screen.active && generation == screen.requestGeneration) screen.refreshTask.run();
        });
    }
}
