package unnamed;

import java.util.function.ToIntFunction;

/** An int sort key of a catalog item. Kind 2: its rating in tenths (8.1 gives 81), 0 when it has none. */
public final class IntSortKey implements ToIntFunction<MediaItem> {
    public final int kind;

    public IntSortKey(final int kind) {
        this.kind = kind;
    }

    @Override
    public int applyAsInt(final MediaItem item) {
        String rating = Details.field("rating", item.data);
        if (rating.isEmpty()) rating = Details.field("vote_average", item.data);
        try {
            return (int) Math.round(Math.max(0, Double.parseDouble(rating)) * 10);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
