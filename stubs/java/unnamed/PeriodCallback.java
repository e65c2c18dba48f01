/** Stand-in for media3's MediaPeriod.Callback. */
package unnamed;

public interface PeriodCallback extends LoaderCallback {
    void onPrepared(MediaPeriod period);
}
