/** Stand-in for media3's AudioRendererEventListener.EventDispatcher: the handler that audio events are posted to and the listener they reach. */
package unnamed;

import android.os.Handler;

public final class AudioEventDispatcher {
    public final Handler handler;
    public final PlayerComponentListener listener;

    public AudioEventDispatcher(final Handler handler, final PlayerComponentListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
