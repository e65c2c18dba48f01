/** Stand-in for media3's ListenerSet.Event: one event delivered to one listener. */
package unnamed;

public interface Event {
    /** Delivers the event to the listener. */
    void releaseResource(Object listener);
}
