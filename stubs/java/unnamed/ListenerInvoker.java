/** Stand-in for media3's ListenerSet.IterationFinishedEvent: called with the flags of the events a listener got. */
package unnamed;

public interface ListenerInvoker {
    void invoke(Object listener, FlagSet flags);
}
