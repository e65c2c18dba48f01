/*
 * Applies a sports filter. It stores the filter, clears the league choice and highlights the one
 * filter button whose tag matches. It then sets the section title and starts a new load.
 */
package unnamed;

import android.view.View;

/** Kind 1: a sports filter button selects its filter ("live", "upcoming", "finished" or "leagues") and reloads. */
public final class SportsFilterAction implements Runnable {
    public final SportsScreen screen;
    public final String filter;
    public final int kind;

    public SportsFilterAction(final SportsScreen screen, final String filter, final int kind) {
        this.screen = screen;
        this.filter = filter;
        this.kind = kind;
    }

    @Override
    public final void run() {
        screen.selectedFilter = filter;
        // Clearing the league makes the new filter's games show for all leagues.
        screen.selectedLeague = "";
        for (final Object button : screen.filterButtons) {
            ((View) button).setSelected(("sports-filter-" + filter).equals(((View) button).getTag()));
        }
        // Any filter other than the three named falls to "CAMPEONATOS".
        screen.sectionTitle.setText(filter.equals("live") ? "AO VIVO" : filter.equals("upcoming") ? "PRÓXIMOS JOGOS"
                : filter.equals("finished") ? "RESULTADOS" : "CAMPEONATOS");
        screen.load();
    }
}
