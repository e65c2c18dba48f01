package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Episode work of a series page. Kind 2 resumes an episode at its saved position, kind 3 plays
 * one (the player resumes from the history), kind 4 (on PrefetchUtils' thread) looks the
 * episode's picture up in the series info and shows it.
 */
public final class EpisodeTask implements Runnable {
    public final SeriesDetailsView view;
    public final MediaItem episode;
    public final int kind;

    public EpisodeTask(final SeriesDetailsView view, final MediaItem episode, final int kind) {
        this.view = view;
        this.episode = episode;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                view.activity.playItem(episode, episode.position, false);
                break;
            case 3:
                view.activity.playItem(episode, view.appState.history.getPosition(episode, view.appState.sessionKey), false);
                break;
            default: {
                final PanelClient client = view.appState;
                // The try is stamped first, so a failing lookup is not repeated.
                client.prefs.edit().putLong(PrefetchUtils.cacheKey(client, episode), System.currentTimeMillis()).apply();
                try {
                    final JSONObject series = client.getSeriesInfo(view.series);
                    final JSONObject seasons = series.optJSONObject("episodes");
                    final JSONArray list = seasons == null ? null : seasons.optJSONArray(episode.data.optString("season"));
                    for (int i = 0; list != null && i < list.length(); i++) {
                        final JSONObject found = list.optJSONObject(i);
                        if (found == null || !SeriesDetails.readField(found, "id").equals(SeriesDetails.readField(episode.data, "id"))) continue;
                        final java.util.List<String> images = SeriesDetails.extractList(found);
                        if (images.isEmpty()) return;
                        final JSONObject info = episode.data.optJSONObject("info");
                        final JSONObject target = info != null ? info : new JSONObject();
                        target.put("movie_image", images.get(0));
                        if (info == null) episode.data.put("info", target);
                        view.activity.runOnUiThread(() -> {
                            if (view.attached) view.episodeAdapter.notifyDataSetChanged();
                        });
                        return;
                    }
                } catch (java.io.IOException | org.json.JSONException e) {
                    // Artwork is optional: the row keeps the series cover.
                }
            }
        }
    }
}
