/*
 * Serializes home's four item lists, the detail map and the scope key into one JSON string stamped
 * with version and save time. It then stores that string in shared preferences under the snapshot
 * key. Each task carries the request number current when it was made. Under HomeScreen.LOCK it
 * writes only if that number still equals HomeScreen.requestCounter, so a stale task drops its
 * state. The check holds only while the counter is changed under the same lock.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves what home shows as the warm-start snapshot (home_startup_snapshot_v3) that
 * HomeScreen.reloadCatalog and MainActivity.hasFreshSnapshot read back. Only the newest request
 * writes.
 */
public final class HomeStateTask implements Runnable {
    public final HomeScreen screen;
    public final ArrayList<MediaItem> heroes;
    public final ArrayList<MediaItem> recent;
    /** Row 0, stored as "series". */
    public final ArrayList<MediaItem> firstRow;
    /** Row 1, stored as "kids". */
    public final ArrayList<MediaItem> secondRow;
    public final HashMap<String, JSONObject> details;
    public final RecommendationFilter scope;
    /**
     * HomeScreen.requestCounter as it was when this task was created.
     */
    public final long requestNumber;

    public HomeStateTask(final HomeScreen screen, final ArrayList<MediaItem> heroes, final ArrayList<MediaItem> recent,
            final ArrayList<MediaItem> firstRow, final ArrayList<MediaItem> secondRow, final HashMap<String, JSONObject> details,
            final RecommendationFilter scope, final long requestNumber) {
        this.screen = screen;
        this.heroes = heroes;
        this.recent = recent;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.details = details;
        this.scope = scope;
        this.requestNumber = requestNumber;
    }

    @Override
    public void run() {
        final String encoded;
        try {
            final JSONObject detailObject = new JSONObject();
            for (final Map.Entry<String, JSONObject> entry : details.entrySet()) detailObject.put(entry.getKey(), entry.getValue());
            final JSONObject home = new JSONObject()
                    .put("features", HomeScreen.toJsonArray(heroes))
                    .put("recent", HomeScreen.toJsonArray(recent))
                    .put("series", HomeScreen.toJsonArray(firstRow))
                    .put("kids", HomeScreen.toJsonArray(secondRow))
                    .put("details", detailObject);
            // The layout is
            // {"version":1,"saved":millis,"scope":key,"home":{"features","recent","series","kids","details"}}.
            encoded = new JSONObject().put("version", 1).put("saved", System.currentTimeMillis())
                    .put("scope", scope.key).put("home", home).toString();
        } catch (JSONException e) {
            Log.w("HomeStateTask", "Home snapshot not saved", e);
            // On a JSON failure nothing is written, and the previous snapshot stays in place.
            return;
        }
        // A snapshot the reader would refuse for its size is not written.
        if (encoded.length() > 256 * 1024) return;
        // The limit above counts characters: 256 × 1024 = 262,144. The counter check and the write
        // share the lock, so no newer task can check and write between them.
        synchronized (HomeScreen.LOCK) {
            // A newer request has been made meanwhile: its state wins.
            if (requestNumber != HomeScreen.requestCounter) return;
            // apply() updates the preferences in memory at once and writes to disk later, so
            // returning does not mean the snapshot is persisted.
            screen.appState.prefs.edit().putString("home_startup_snapshot_v3", encoded).apply();
        }
    }
}
