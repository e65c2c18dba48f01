/** Stand-in for media3's SeekMap.Unseekable: every time maps to the start of the stream. */
package unnamed;

public final class UnseekableSeekMap implements SeekMap {
    public final long durationUs;
    private final SeekPoint start = new SeekPoint(0, 0);

    public UnseekableSeekMap(final long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(final long timeUs) {
        return new SeekPoints(start, start);
    }
}
