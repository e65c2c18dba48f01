/** Stand-in for media3's DefaultAnalyticsCollector: the AnalyticsListeners, fed from the real player's analytics events. */
package unnamed;

import android.os.SystemClock;
import android.util.SparseArray;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class AnalyticsCollector {
    /**
     * The event that only adds its flag to a batch: the listeners got the call itself already, and
     * the flag reaches them in onEvents.
     */
    public static final Event FLAG_ONLY = listener -> {
    };

    public final VideoPlayer player;
    public final ListenerSet listeners;
    /** The last EventTime of each event flag, for onEvents. */
    public final SparseArray<AnalyticsListener.EventTime> eventTimes = new SparseArray<>();

    public AnalyticsCollector(final VideoPlayer player) {
        this.player = player;
        this.listeners = new ListenerSet(player.exoPlayer.getApplicationLooper(), new Clock(),
                (listener, flags) -> ((AnalyticsListener) listener).onEvents(player, new AnalyticsListener.Events(flags.flags, eventTimes.clone())));
    }

    /** An EventTime for the current media item and position, with no media period. */
    public AnalyticsListener.EventTime createEventTime() {
        final Timeline timeline = player.getCurrentTimeline();
        final int windowIndex = player.getCurrentMediaItemIndex();
        final long positionMs = player.getCurrentPosition();
        return new AnalyticsListener.EventTime(SystemClock.elapsedRealtime(), timeline, windowIndex, null, positionMs, timeline,
                windowIndex, null, positionMs, player.getTotalBufferedDuration());
    }

    public void sendEvent(final AnalyticsListener.EventTime eventTime, final int eventFlag, final Event event) {
        eventTimes.put(eventFlag, eventTime);
        listeners.queueEventAndFlush(eventFlag, event);
    }
}
