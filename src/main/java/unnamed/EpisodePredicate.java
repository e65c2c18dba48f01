package unnamed;

import java.util.function.Predicate;

/** Kind 1: an episode this profile has not started yet (no history entry). */
public final class EpisodePredicate implements Predicate<Object> {
    public final SeriesDetailsView view;
    public final int kind;

    public EpisodePredicate(final SeriesDetailsView view, final int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean test(final Object episode) {
        return !view.episodesById.containsKey(((MediaItem) episode).id);
    }
}
