/** Stand-in for media3's MediaSourceEventListener.EventDispatcher.ListenerAndHandler. */
package unnamed;

import android.os.Handler;

public final class EventListenerEntry {
    public final Handler handler;
    public final MediaSourceEventListener listener;

    public EventListenerEntry(final Handler handler, final MediaSourceEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
