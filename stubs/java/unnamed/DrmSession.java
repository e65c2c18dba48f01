/** Stand-in for media3's DrmSession: the only session made here is one that failed, holding its error. */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException;

public interface DrmSession {
    DrmSessionException getError();
}
