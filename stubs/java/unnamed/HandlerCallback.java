/** Stand-in for media3's ListenerSet.handleMessage: sends each listener the flags of the events of one iteration. */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class HandlerCallback implements Handler.Callback {
    public final ListenerSet listenerSet;

    public HandlerCallback(final ListenerSet listenerSet) {
        this.listenerSet = listenerSet;
    }

    @Override
    public boolean handleMessage(final Message message) {
        for (ListenerHolder holder : listenerSet.listeners) {
            if (!holder.released && holder.needsIterationFinishedEvent) {
                FlagSet flags = holder.flagsBuilder.build();
                holder.flagsBuilder = new FlagSetBuilder();
                holder.needsIterationFinishedEvent = false;
                listenerSet.listenerInvoker.invoke(holder.listener, flags);
            }
            // An invocation that queued new events scheduled a new message, which informs everyone.
            if (listenerSet.handlerWrapper.handler.hasMessages(1)) {
                break;
            }
        }
        return true;
    }
}
