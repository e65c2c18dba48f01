/** Stand-in for media3's ListenerSet.queueEvent lambda: delivers one event to a snapshot of the listeners. */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerEventTask implements Runnable {
    public final CopyOnWriteArraySet<ListenerHolder> listeners;
    public final int eventFlag;
    public final Event event;

    public ListenerEventTask(final CopyOnWriteArraySet<ListenerHolder> listeners, final int eventFlag, final Event event) {
        this.listeners = listeners;
        this.eventFlag = eventFlag;
        this.event = event;
    }

    @Override
    public void run() {
        for (ListenerHolder holder : listeners) {
            // A holder released since the snapshot gets nothing; -1 adds no flag.
            if (!holder.released) {
                if (eventFlag != -1) {
                    holder.flagsBuilder.add(eventFlag);
                }
                holder.needsIterationFinishedEvent = true;
                event.releaseResource(holder.listener);
            }
        }
    }
}
