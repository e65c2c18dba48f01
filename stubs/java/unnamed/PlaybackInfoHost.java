/**
 * Stand-in for ExoPlayerImpl's playback-info bookkeeping (operations still pending, the masking
 * position, the playlist's timelines); the real ExoPlayer inside VideoPlayer keeps its own.
 */
package unnamed;

import androidx.media3.common.Timeline;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackInfoHost {
    public int pendingCount;
    public long pendingPosition;
    public boolean pendingSeek;
    public PlaybackInfo currentInfo;
    public int pendingWindow = -1;
    public long pendingWindowPosition;
    public final List<PeriodHolder> periods = new ArrayList<>();
    public final Timeline.Period period = new Timeline.Period();
    public long discontinuityPositionMs;

    public PlaybackInfoHost(final PlaybackInfo initial) {
        this.currentInfo = initial;
    }

    // Takes the new info; a discontinuity keeps where the position jumped to.
    public void applyPlaybackInfo(final PlaybackInfo info, final int reason, final boolean positionDiscontinuity,
                                  final long positionMs, final long discontinuityPositionMs, final int mediaItemTransition,
                                  final boolean seekProcessed) {
        this.currentInfo = info;
        if (positionDiscontinuity) {
            this.discontinuityPositionMs = discontinuityPositionMs;
        }
    }
}
