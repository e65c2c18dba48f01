/** Stand-in for media3's DrmSessionEventListener.EventDispatcher.ListenerAndHandler. */
package unnamed;

import android.os.Handler;

public final class DrmListenerEntry {
    public final Handler handler;
    public final DrmEventListener listener;

    public DrmListenerEntry(final Handler handler, final DrmEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
