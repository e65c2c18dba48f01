package unnamed;

import org.json.JSONObject;

/**
 * The VOD details of the playing movie. Kind 1 fetches them on the repository worker pool and
 * posts kind 0, which fills the controls' genre and year on the main thread, unless the controls
 * were torn down or moved on to another item meanwhile.
 */
public final class ArtworkLoadTask implements Runnable {
    public final VodControls controls;
    public final MediaItem item;
    public final int kind;

    public ArtworkLoadTask(final VodControls controls, final MediaItem item, final int kind) {
        this.controls = controls;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        final PanelClient repository = controls.activity.dataRepository;
        if (kind == 1) {
            try {
                repository.fetchDetails(item);
            } catch (final Exception e) {
                // Without details the controls keep what the item's own data gave.
                return;
            }
            controls.activity.mainHandler.post(new ArtworkLoadTask(controls, item, 0));
            return;
        }
        final JSONObject info = repository.getCachedInfo(item);
        if (info == null || controls.controlsLocked || !item.id.equals(controls.lastItemId)) {
            return;
        }
        controls.genre = info.optString("genre", controls.genre);
        // "releasedate" is a date like "2019-05-01"; only its year is shown.
        final String released = info.optString("releasedate", info.optString("year", ""));
        if (released.length() >= 4) {
            controls.year = released.substring(0, 4);
        }
        controls.refreshUi();
    }
}
