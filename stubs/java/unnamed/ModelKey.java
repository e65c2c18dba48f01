/** Stand-in for Glide's ObjectKey: a cache key that is the model itself. */
package unnamed;

import java.security.MessageDigest;

public final class ModelKey implements CacheKey {
    public final Object object;

    /**
     * A null object is accepted here, unlike Glide's ObjectKey, which throws on null.
     */
    public ModelKey(final Object object) {
        this.object = object;
    }

    @Override
    public void updateDiskCacheKey(final MessageDigest digest) {
        digest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof ModelKey && object.equals(((ModelKey) other).object);
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }
}
