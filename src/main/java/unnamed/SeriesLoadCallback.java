/*
 * Loads a series page's episodes. run fetches the series info through appState. accept receives
 * either that reply (kind 1) or an error message (other kinds). A reply is parsed into
 * SeriesDetails. Each season's episodes are rebuilt as MediaItems, both per season and in one flat
 * list, and the details are bound. The season shown is kept when possible, then the play, primary
 * and seasons buttons are enabled by whether there are episodes and seasons.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The background load of a series page's episodes: run reads the series info; kind 1 takes the
 * reply (seasons, episodes, buttons), any other kind the error message.
 */
public final class SeriesLoadCallback implements ResultCallback, BackgroundCall {
    public final SeriesDetailsView view;
    public final int kind;

    public SeriesLoadCallback(final SeriesDetailsView view, final int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public Object run() throws IOException, JSONException {
        return view.appState.getSeriesInfo(view.series);
    }

    @Override
    public void accept(final Object result) {
        // loading is cleared before the attached check, so a page left mid-load is not stuck in
        // the loading state.
        view.loading = false;
        if (!view.attached) {
            return;
        }
        if (kind != 1) {
            view.updateEpisodesState();
            view.emptyView.setText("Não foi possível carregar os episódios. " + result);
            return;
        }
        final MediaItem series = view.series;
        final SeriesDetails details;
        try {
            details = new SeriesDetails((JSONObject) result, series.imageUrl, series.id, series.name, series.categoryId);
        } catch (JSONException e) {
            view.updateEpisodesState();
            return;
        }
        view.seriesData = details;
        // Both collections are cleared before refilling, so a reload does not duplicate episodes.
        view.episodesBySeason.clear();
        view.allEpisodes.clear();
        for (final String season : details.seasons) {
            final ArrayList<MediaItem> episodes = new ArrayList<>();
            // get(season) has a list for every season, because SeriesDetails puts one, possibly
            // empty, for each entry of seasons.
            for (final JSONObject episode : details.episodesBySeason.get(season)) {
                episodes.add(new MediaItem("episode", episode));
            }
            view.episodesBySeason.put(season, episodes);
            view.allEpisodes.addAll(episodes);
        }
        view.bindSeriesDetails();
        view.seasonsView.getAdapter().notifyDataSetChanged();
        // The season shown stays when the new list still has it.
        final String season = details.seasons.contains(view.selectedSeason) ? view.selectedSeason
                : details.seasons.isEmpty() ? "" : details.seasons.get(0);
        // Example: old season "3", new seasons ["1","2"] gives "1". With no seasons, season is ""
        // and nothing is selected, leaving selectedSeason empty.
        view.selectedSeason = "";
        if (!season.isEmpty()) {
            view.selectSeason(season);
        }
        view.updateWatchButton();
        // With no episodes at all, the play and primary buttons are disabled.
        view.playButton.setEnabled(!view.allEpisodes.isEmpty());
        view.primaryButton.setEnabled(!view.allEpisodes.isEmpty());
        view.seasonsButton.setEnabled(!details.seasons.isEmpty());
        view.updateEpisodesState();
    }
}
