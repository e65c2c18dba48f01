/*
 * Holds the identity of a playback session for metrics: a string id and a MetricsSessionId, which
 * the LogSessionId constructor wraps. The single-string constructor leaves sessionId null. Each
 * constructor creates a fresh identityObject, and equals compares it along with the other fields,
 * so two separately built instances never compare equal; only an instance compared with itself
 * does.
 */
package unnamed;

import android.media.metrics.LogSessionId;

import androidx.media3.common.util.Util;
import java.util.Objects;

/** Play session identity for metrics purposes. */
public final class SessionIdentity {

    static {
        if (Util.SDK_INT < 31) {
            new SessionIdentity("");
        } else {
            new SessionIdentity(MetricsSessionId.UNKNOWN, "");
        }
    }

    /** Creates an instance without a {@link MetricsSessionId}; only allowed below API 31. */
    public SessionIdentity(String sessionId) {
        // Fails on API 31 and above.
        Assertions.checkArgument(Util.SDK_INT < 31);
        this.sessionId = null;
        this.stringId = sessionId;
        identityObject = new Object();
    }

    public final MetricsSessionId sessionId;
    public final Object identityObject;
    public final String stringId;

    /** Creates an instance with the given {@link MetricsSessionId} and string identifier. */
    public SessionIdentity(MetricsSessionId sessionId, String stringId) {
        this.sessionId = sessionId;
        this.stringId = stringId;
        identityObject = new Object();
    }

    public SessionIdentity(LogSessionId sessionId, String stringId) {
        this(new MetricsSessionId(sessionId), stringId);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SessionIdentity)) {
            return false;
        }
        SessionIdentity that = (SessionIdentity) o;
        // sessionId is compared by reference, and identityObject, a distinct Object for each
        // instance, matches only itself. hashCode hashes the same three fields, so it stays
        // consistent with equals.
        return Objects.equals(stringId, that.stringId)
                && sessionId == that.sessionId
                && Objects.equals(identityObject, that.identityObject);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(stringId, sessionId, identityObject);
    }
}
