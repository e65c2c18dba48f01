/** Stand-in for media3's SystemHandlerWrapper.SystemMessage: a pooled holder of one Message. */
package unnamed;

import android.os.Message;

public final class MessageHolder {
    public Message message;

    /** Drops the message and returns the holder to HandlerWrapper's pool. */
    public void recycle() {
        message = null;
        synchronized (HandlerWrapper.messagePool) {
            if (HandlerWrapper.messagePool.size() < 50) {
                HandlerWrapper.messagePool.add(this);
            }
        }
    }
}
