/** Stand-in for media3's PlayerId.LogSessionIdApi31: the platform metrics session id of a player. */
package unnamed;

import android.media.metrics.LogSessionId;

public final class MetricsSessionId {
    public static final MetricsSessionId UNKNOWN = new MetricsSessionId(LogSessionId.LOG_SESSION_ID_NONE);

    public final LogSessionId logSessionId;

    public MetricsSessionId(final LogSessionId logSessionId) {
        this.logSessionId = logSessionId;
    }
}
