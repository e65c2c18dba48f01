package unnamed;

import android.os.SystemClock;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import java.io.IOException;

/**
 * The live overlay's view of the stream's loading: a failed segment or playlist load shows a
 * short warning in the corner, which refreshOverlay clears 10 s after the last one.
 */
public final class ChannelListener implements AnalyticsListener {
    public final LiveChannelOverlay overlay;

    public ChannelListener(final LiveChannelOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onLoadError(final EventTime eventTime, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData,
                                  final IOException error, final boolean wasCanceled) {
        if (overlay.released || wasCanceled) return;
        overlay.errorText.setText("Conexão instável");
        overlay.lastUpdateTime = SystemClock.elapsedRealtime();
    }
}
