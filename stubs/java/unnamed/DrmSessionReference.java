/** Stand-in for media3's DrmSessionProvider.DrmSessionReference: a preacquired session to release. */
package unnamed;

public interface DrmSessionReference {
    /** The reference that holds no session. */
    DrmSessionReference EMPTY = () -> {
    };

    void release();
}
