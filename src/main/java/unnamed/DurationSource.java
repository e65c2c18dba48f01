/*
 * Wraps a SeekMap through SeekMapDelegate but reports the duration held by the DurationProvider
 * instead.
 */
package unnamed;

public final class DurationSource extends SeekMapDelegate {

    public final DurationProvider source;

    public DurationSource(DurationProvider source, SeekMap seekMap) {
        super(seekMap);
        this.source = source;
    }

    @Override
    public final long getDurationUs() {
        return source.durationUs;
    }
}
