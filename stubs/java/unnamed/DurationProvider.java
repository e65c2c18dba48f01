/** Stand-in for media3's ProgressiveMediaPeriod as its seek map sees it: the duration it has worked out. */
package unnamed;

public final class DurationProvider {
    public long durationUs = -9223372036854775807L;
}
