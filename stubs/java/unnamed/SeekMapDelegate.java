/** Stand-in for media3's ForwardingSeekMap: answers from the wrapped seek map. */
package unnamed;

/**
 * Abstract here, where media3's ForwardingSeekMap can be created directly.
 */
public abstract class SeekMapDelegate implements SeekMap {
    public final SeekMap seekMap;

    public SeekMapDelegate(final SeekMap seekMap) {
        this.seekMap = seekMap;
    }

    @Override
    public boolean isSeekable() {
        return seekMap.isSeekable();
    }

    @Override
    public long getDurationUs() {
        return seekMap.getDurationUs();
    }

    @Override
    public SeekPoints getSeekPoints(final long timeUs) {
        return seekMap.getSeekPoints(timeUs);
    }
}
