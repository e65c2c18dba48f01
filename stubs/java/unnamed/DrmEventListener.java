/** Stand-in for media3's DrmSessionEventListener: the same listener type. */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;

public interface DrmEventListener extends DrmSessionEventListener {
}
