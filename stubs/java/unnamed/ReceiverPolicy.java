/** Stand-in for media3's DrmSessionProvider.DrmSessionReference: a preacquired session to release. */
package unnamed;

public interface ReceiverPolicy {
    /** The reference that holds no session. */
    ReceiverPolicy EMPTY = () -> {
    };

    void release();
}
