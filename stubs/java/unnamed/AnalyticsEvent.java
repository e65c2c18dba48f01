/** Stand-in for media3's DefaultAnalyticsCollector listener lambda (kind 24): tells an AnalyticsListener the audio decoder was released. */
package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class AnalyticsEvent implements Event {
    public final AnalyticsListener.EventTime eventTime;
    public final String decoderName;
    public final int kind;

    public AnalyticsEvent(final AnalyticsListener.EventTime eventTime, final String decoderName, final int kind) {
        this.eventTime = eventTime;
        this.decoderName = decoderName;
        this.kind = kind;
    }

    @Override
    public void releaseResource(final Object listener) {
        ((AnalyticsListener) listener).onAudioDecoderReleased(eventTime, decoderName);
    }
}
