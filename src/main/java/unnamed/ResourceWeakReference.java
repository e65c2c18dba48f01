/*
 * A weak reference to a cached resource, registered with the given queue, that keeps the cache key
 * and the resource's cacheable flag so both can still be read after the referent is cleared.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ResourceWeakReference extends WeakReference {
    public ResourceWeakReference(CacheKey key, CachedResource cachedResource, ReferenceQueue queue) {
        super(cachedResource, queue);
        ObjectsUtil.checkNotNull(key, "Argument must not be null");
        this.key = key;
        boolean cacheable = cachedResource.cacheable;
        this.resource = null;
        this.isCacheable = cacheable;
    }

    public final CacheKey key;
    public final boolean isCacheable;
    public LoadedResource resource;
}
