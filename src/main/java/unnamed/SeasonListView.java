package unnamed;

import android.view.View;

import java.util.ArrayList;

/** Seasons one under another, each a row of episodes; up from the list goes to headerView. */
public final class SeasonListView {
    public final View headerView;
    public final ArrayList<SeasonItem> seasons = new ArrayList<>();

    public SeasonListView(final View headerView) {
        this.headerView = headerView;
    }

    /** Moves to the season at index, on the episode nearest position; outside the list nothing moves. */
    public void moveSeason(final int index, final int position) {
        if (index < 0 || index >= seasons.size()) return;
        final SeasonItem season = seasons.get(index);
        if (season.episodes.isEmpty()) return;
        season.selectEpisode(Math.min(position, season.episodes.size() - 1));
    }
}
