package unnamed;

/** An entry stamped with when it happened, in ms since the epoch. */
public final class TimedEntry {
    public final long timestamp;

    public TimedEntry(final long timestamp) {
        this.timestamp = timestamp;
    }
}
