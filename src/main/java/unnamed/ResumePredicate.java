package unnamed;

import java.util.function.Predicate;

/** Matches the loaded episode that a history entry stands for: same id (kind 1). */
public final class ResumePredicate implements Predicate<Object> {
    public final MediaItem item;
    public final int kind;

    public ResumePredicate(final MediaItem item, final int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public boolean test(final Object other) {
        return ((MediaItem) other).id.equals(item.id);
    }
}
