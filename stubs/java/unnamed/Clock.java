/** Stand-in for media3's Clock (SystemClock): makes the handler that ListenerSet posts to. */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class Clock {

    public HandlerWrapper createHandler(final Looper looper, final Handler.Callback callback) {
        return new HandlerWrapper(new Handler(looper, callback));
    }
}
