/** Stand-in for media3's SystemHandlerWrapper: a Handler and a pool of message holders. */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;

public final class HandlerWrapper {
    /** Holders kept for reuse; media3 keeps at most 50. */
    static final ArrayList<MessageHolder> messagePool = new ArrayList<>(50);

    public final Handler handler;

    public HandlerWrapper(final Handler handler) {
        this.handler = handler;
    }

    public static MessageHolder obtainMessageHolder() {
        synchronized (messagePool) {
            return messagePool.isEmpty() ? new MessageHolder() : messagePool.remove(messagePool.size() - 1);
        }
    }
}
