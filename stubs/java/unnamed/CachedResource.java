/** Stand-in for Glide's EngineResource: a loaded resource and whether the memory cache may keep it. */
package unnamed;

public final class CachedResource {
    public final LoadedResource resource;
    public final boolean cacheable;

    public CachedResource(final LoadedResource resource, final boolean cacheable) {
        this.resource = resource;
        this.cacheable = cacheable;
    }
}
