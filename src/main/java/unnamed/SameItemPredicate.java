package unnamed;

import java.util.function.Predicate;

/** Matches an entry of a playlist that is the given item: same type and id (kind 0). */
public final class SameItemPredicate implements Predicate<Object> {
    public final MediaItem item;
    public final int kind;

    public SameItemPredicate(final MediaItem item, final int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public boolean test(final Object other) {
        final MediaItem entry = (MediaItem) other;
        return entry.type.equals(item.type) && entry.id.equals(item.id);
    }
}
