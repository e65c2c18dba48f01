/** Stand-in for media3's ProgressiveMediaPeriod as its extractor output: takes the seek map an extractor found, with its duration. */
package unnamed;

public final class SeekMapHolder {
    public SeekMap seekMap;
    public long durationUs = -9223372036854775807L;

    public void setSeekMap(final SeekMap seekMap) {
        this.seekMap = seekMap;
        this.durationUs = seekMap.getDurationUs();
    }
}
