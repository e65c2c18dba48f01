package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps at most its first capacity entries, dropping the one used least recently when
 * access order is on (the live screen's guides per channel).
 */
public final class LruCache extends LinkedHashMap {
    public final int capacity;
    /** The kind of cache (1: guides per channel), as the merged class is built. */
    public final int kind;

    public LruCache(final int capacity, final float loadFactor, final boolean accessOrder, final int kind) {
        super(capacity, loadFactor, accessOrder);
        this.capacity = capacity;
        this.kind = kind;
    }

    @Override
    protected boolean removeEldestEntry(final Map.Entry eldest) {
        return size() > capacity;
    }
}
