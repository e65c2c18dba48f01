/** Stand-in for media3's ListenerSet.ListenerHolder: a listener and the flags of the events it got since the last iteration. */
package unnamed;

public final class ListenerHolder {
    public final Object listener;
    public FlagSetBuilder flagsBuilder;
    public boolean needsIterationFinishedEvent;
    public boolean released;

    public ListenerHolder(final Object listener) {
        this.listener = listener;
        this.flagsBuilder = new FlagSetBuilder();
    }

    /** Holders of equal listeners are equal, so the set keeps one per listener. */
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        return listener.equals(((ListenerHolder) other).listener);
    }

    @Override
    public int hashCode() {
        return listener.hashCode();
    }
}
