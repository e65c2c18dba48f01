/*
 * Pairs a cache key with fetch options and a list fixed to the shared empty list, passing each
 * value through ObjectsUtil.checkNotNull before storing it.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class CacheKeyHolder {
    public final CacheKey key;
    public final List entries;
    public final DataFetcher options;

    public CacheKeyHolder(CacheKey cacheKey, DataFetcher cacheOptions) {
        List list = Collections.EMPTY_LIST;
        ObjectsUtil.checkNotNull(cacheKey, "Argument must not be null");
        this.key = cacheKey;
        ObjectsUtil.checkNotNull(list, "Argument must not be null");
        this.entries = list;
        ObjectsUtil.checkNotNull(cacheOptions, "Argument must not be null");
        this.options = cacheOptions;
    }
}
