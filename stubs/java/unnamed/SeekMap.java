/** Stand-in for media3's SeekMap: where in the stream a time can be found. */
package unnamed;

public interface SeekMap {
    boolean isSeekable();

    long getDurationUs();

    SeekPoints getSeekPoints(long timeUs);
}
