/** Stand-in for media3's DrmSessionEventListener.EventDispatcher.ListenerAndHandler. */
package unnamed;

import android.os.Handler;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

public final class DrmListenerEntry {
    public final Handler handler;
    public final DrmSessionEventListener listener;

    public DrmListenerEntry(final Handler handler, final DrmSessionEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
