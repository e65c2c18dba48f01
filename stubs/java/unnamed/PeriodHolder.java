/** Stand-in for media3's ExoPlayerImpl.MediaSourceHolderSnapshot: one playlist entry and its current timeline. */
package unnamed;

import androidx.media3.common.Timeline;

public final class PeriodHolder {
    public final Object uid;
    public Timeline timeline;

    public PeriodHolder(final Object uid, final Timeline timeline) {
        this.uid = uid;
        this.timeline = timeline;
    }
}
