/** Stand-in for media3's audio event dispatch lambda: hands an audio sink error to the player's analytics listeners. */
package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class SessionEventTask implements Runnable {
    public final AudioEventDispatcher holder;
    public final HostEvent event;
    public final int kind;

    public SessionEventTask(final AudioEventDispatcher holder, final HostEvent event, final int kind) {
        this.holder = holder;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        // kind is kept but never read, so every run sends an audio sink error.
        final AnalyticsCollector analytics = holder.listener.player.analyticsCollector;
        final AnalyticsListener.EventTime time = analytics.createEventTime();
        analytics.sendEvent(time, AnalyticsListener.EVENT_AUDIO_SINK_ERROR,
                listener -> ((AnalyticsListener) listener).onAudioSinkError(time, event.error));
    }
}
