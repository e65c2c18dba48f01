package unnamed;

import android.util.Log;

import org.json.JSONObject;

/**
 * One step of a sports load, for the load numbered generation. Kind 4 fetches on a worker thread
 * and posts kind 5 with the data, or kind 6 on failure; kinds 5 and 6 show the outcome on the
 * main thread while the load is still the last one and the sports screen is showing.
 */
public final class DispatchTask implements Runnable {
    public final int generation;
    public final int kind;
    public final SportsScreen screen;
    /** The fetched data, for kind 5. */
    public JSONObject result;

    public DispatchTask(final int generation, final int kind, final SportsScreen screen) {
        this.generation = generation;
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void run() {
        if (kind == 4) {
            DispatchTask outcome;
            try {
                final JSONObject data = screen.fetch();
                outcome = new DispatchTask(generation, 5, screen);
                outcome.result = data;
            } catch (Exception e) {
                if (e instanceof InterruptedException || Thread.currentThread().isInterrupted()) return;
                Log.w("SportsScreen", "Sports load failed", e);
                outcome = new DispatchTask(generation, 6, screen);
            }
            screen.activity.mainHandler.post(outcome);
            return;
        }
        if (generation != screen.loadGeneration || !screen.activity.currentScreen.equals("sports")) return;
        if (kind == 5) screen.apply(result);
        else screen.showError();
    }
}
