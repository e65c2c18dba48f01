/*
 * Runs one series page action, chosen by kind, against a SeriesDetailsView. Kinds 0 and 1 flip the
 * attached flag that SeriesLoadCallback checks before showing a load result. Kind 1 also refreshes
 * the watch and favourite buttons and rebinds the episode cards. The others navigate, play, move
 * focus, open the season picker, toggle the favourite or show trailers. Any kind without its own
 * case falls to trailers.
 */
package unnamed;


import java.util.ArrayList;

/**
 * The hooks and buttons of a series page. 0 leaves it (late loads stop), 1 comes back to it
 * (history and favourite read again), 3 home, 4 watch, 5 episodes, 6 season picker, 7 favourite,
 * 8 trailers.
 */
public final class SeriesAction implements Runnable {
    public final SeriesDetailsView view;
    public final int kind;

    public SeriesAction(final SeriesDetailsView view, final int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        final SeriesDetailsView view = this.view;
        switch (kind) {
            case 0:
                view.attached = false;
                break;
            case 1:
                view.attached = true;
                view.updateWatchButton();
                view.updateFavoriteButton();
                // Rebinds every episode card so it reflects history read again on return.
                view.episodeAdapter.notifyDataSetChanged();
                break;
            case 3:
                view.activity.goBack();
                break;
            case 4:
                view.playInitialEpisode();
                break;
            case 5:
                view.focusSelectedEpisode();
                break;
            case 6: {
                final ArrayList<String> seasons = view.seriesData.seasons;
                final String[] labels = new String[seasons.size()];
                for (int i = 0; i < labels.length; i++) {
                    // Labels follow the seasons order, so the picker's chosen index maps straight
                    // back through seasons.get(index).
                    labels[i] = "Temporada " + seasons.get(i);
                }
                // Preselects the shown season. indexOf gives -1 when selectedSeason is not listed,
                // and Math.max turns that into 0, the first season.
                DialogContext.showChoices(view.activity, "Temporadas", labels, "layers", Math.max(0, seasons.indexOf(view.selectedSeason)), index -> {
                    view.selectSeason(seasons.get(index));
                    view.updateEpisodesState();
                    // Focus returns to the seasons button after a choice.
                    view.seasonsButton.requestFocus();
                });
                break;
            }
            case 7:
                // Toggles the series in history under the session key, then the button is redrawn
                // to show the new state.
                view.appState.history.toggle(view.series, view.appState.sessionKey);
                view.updateFavoriteButton();
                break;
            default:
                MovieAction.showTrailers(view.activity, view.series);
                break;
        }
    }
}
