/** Stand-in for media3's MediaSource.MediaSourceCaller. */
package unnamed;

import androidx.media3.common.Timeline;

public interface SourceCaller {
    /**
     * Takes a BaseMediaSource, where media3 takes any MediaSource.
     */
    void onSourceInfoRefreshed(BaseMediaSource source, Timeline timeline);
}
