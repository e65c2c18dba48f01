package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A set of listeners.
 *
 * <p>
 * Listeners can be added from any thread. When thread checking is enabled,
 * all other operations must run on the thread of the handler's looper.
 */
public final class ListenerSet {

    public final Clock clock;
    public final HandlerWrapper handlerWrapper;
    public final Object lock;
    public final ArrayDeque<Runnable> runnableQueue;
    public final ArrayDeque<Runnable> eventQueue;
    public final CopyOnWriteArraySet<ListenerHolder> listeners;
    public final ListenerInvoker listenerInvoker;
    public final boolean checkThread;

    public boolean released;

    /**
     * Creates a new listener set.
     *
     * @param listeners The copy-on-write listener set.
     * @param looper    A looper to handle events on.
     * @param clock     A {@link Clock} to use for message handling.
     * @param listenerInvoker A {@link ListenerInvoker} to invoke the listeners.
     * @param checkThread If true, checks that the caller is on the right
     *                    thread to mutate listeners.
     */
    public ListenerSet(
        CopyOnWriteArraySet<ListenerHolder> listeners,
        Looper looper,
        Clock clock,
        ListenerInvoker listenerInvoker,
        boolean checkThread) {

        this.clock = clock;
        this.listeners = listeners;
        this.listenerInvoker = listenerInvoker;

        lock = new Object();
        runnableQueue = new ArrayDeque<Runnable>();
        eventQueue = new ArrayDeque<Runnable>();

        handlerWrapper = clock.createHandler(looper, new HandlerCallback(this));
        this.checkThread = checkThread;
    }

    /** Creates a new listener set. */
    public ListenerSet(
        Looper looper, Clock clock, ListenerInvoker listenerInvoker) {
        this(new CopyOnWriteArraySet<>(), looper, clock,
            listenerInvoker, true);
    }

    /**
     * Adds a listener to the set.
     *
     * @param listener The listener to be added.
     */
    public final void add(Object listener) {
        // A null listener fails here, before the lock is taken.
        Objects.requireNonNull(listener);
        // Adding may happen on any thread. The released check shares the lock with release(), so
        // nothing is added once release has set the flag.
        synchronized (lock) {
            if (released) {
                // Do not accept new listeners after release.
                return;
            }
            listeners.add(new ListenerHolder(listener));
        }
    }

    /**
     * Runs only when checkThread is set. The caller must be on the thread of the handler's looper.
     */
    public final void verifyCurrentThread() {
        if (!checkThread) {
            return;
        }
        Assertions.checkState(
            Thread.currentThread() == handlerWrapper.handler.getLooper().getThread());
    }

    /**
     * Flushes the event queue and the runnable queue.
     *
     * <p>This makes sure all events are sent to the listeners. Listeners can add new
     * events to the queue.
     */
    public final void flushEvents() {
        verifyCurrentThread();
        if (eventQueue.isEmpty()) {
            return;
        }

        Handler handler = handlerWrapper.handler;
        // Message 1 goes to the front of the handler queue only if one is not already waiting, so
        // at most one is queued at a time.
        if (!handler.hasMessages(1)) {
            MessageHolder messageHolder = HandlerWrapper.obtainMessageHolder();
            Message message = handler.obtainMessage(1);
            messageHolder.message = message;
            handler.sendMessageAtFrontOfQueue(message);
            messageHolder.recycle();
        }

        // Captured before the move. A non-empty queue means an outer flushEvents on this thread is
        // still draining, and it will reach the appended events in order.
        boolean isRunnableQueueEmpty = runnableQueue.isEmpty();
        runnableQueue.addAll(eventQueue);
        eventQueue.clear();

        // A flush already in progress runs the newly added events.
        if (!isRunnableQueueEmpty) {
            return;
        }

        while (!runnableQueue.isEmpty()) {
            // The event stays at the head while it runs, so a nested flush sees a non-empty queue
            // and does not start a second drain loop.
            runnableQueue.peekFirst().run();
            runnableQueue.removeFirst();
        }
    }

    /**
     * Queues an optional listener iteration to an internal event queue.
     *
     * @param eventFlag The event type to report to the listeners.
     * @param invocation The listener iteration to perform.
     */
    public final void queueEvent(int eventFlag, Event invocation) {
        verifyCurrentThread();
        // The event is bound to a copy of the current listener set. Listeners added after queueing
        // are not in that copy.
        CopyOnWriteArraySet<ListenerHolder> listenerSnapshot =
            new CopyOnWriteArraySet<>(listeners);
        eventQueue.add(
            new ListenerEventTask(
                listenerSnapshot, eventFlag, invocation));
    }

    /**
     * Queues an event and immediately flushes the queue.
     *
     * @param eventFlag The event type to report to the listeners.
     * @param invocation The listener iteration to perform.
     */
    public final void queueEventAndFlush(int eventFlag, Event invocation) {
        queueEvent(eventFlag, invocation);
        flushEvents();
    }

    /** Releases the listener set. Listeners will no longer receive events. */
    public final void release() {
        verifyCurrentThread();
        synchronized (lock) {
            // Set under the lock so that a concurrent add() sees it.
            released = true;
        }
        for (ListenerHolder listenerHolder : listeners) {
            // Each holder is marked released. A pending iteration-finished event is delivered once
            // with its accumulated flags before the set is cleared.
            listenerHolder.released = true;
            if (listenerHolder.needsIterationFinishedEvent) {
                listenerHolder.needsIterationFinishedEvent = false;
                listenerInvoker.invoke(listenerHolder.listener, listenerHolder.flagsBuilder.build());
            }
        }
        listeners.clear();
    }

    /**
     * Removes a listener from the listener set.
     *
     * @param listener The listener to remove.
     */
    public final void remove(Object listener) {
        verifyCurrentThread();
        for (ListenerHolder listenerHolder : listeners) {
            // Matching uses equals, and every matching holder is removed. Removing while iterating
            // is allowed because the set is copy-on-write.
            if (listenerHolder.listener.equals(listener)) {
                listenerHolder.released = true;
                if (listenerHolder.needsIterationFinishedEvent) {
                    listenerHolder.needsIterationFinishedEvent = false;
                    Object heldListener = listenerHolder.listener;
                    FlagSet flags = listenerHolder.flagsBuilder.build();
                    listenerInvoker.invoke(heldListener, flags);
                }
                listeners.remove(listenerHolder);
            }
        }
    }
}
