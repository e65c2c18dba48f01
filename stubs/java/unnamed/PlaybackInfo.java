/** Stand-in for media3's PlaybackInfo: the timeline, the playing period and the positions in it. */
package unnamed;

import androidx.media3.common.Timeline;

public final class PlaybackInfo {
    public final Timeline timeline;
    public final PeriodId periodId;
    public final long contentPositionUs;
    public final long positionUs;

    public PlaybackInfo(final Timeline timeline, final PeriodId periodId, final long contentPositionUs, final long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.contentPositionUs = contentPositionUs;
        this.positionUs = positionUs;
    }
}
