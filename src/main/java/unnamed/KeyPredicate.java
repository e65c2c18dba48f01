package unnamed;

import java.util.function.Predicate;

/** Matches the catalog item whose "type:id" key is the given one (kind 0). */
public final class KeyPredicate implements Predicate<MediaItem> {
    public final String key;
    public final int kind;

    public KeyPredicate(final String key, final int kind) {
        this.key = key;
        this.kind = kind;
    }

    @Override
    public boolean test(final MediaItem item) {
        return key.equals(item.type + ":" + item.id);
    }
}
