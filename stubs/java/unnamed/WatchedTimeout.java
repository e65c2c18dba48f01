package unnamed;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import okio.Timeout;

/**
 * Stand-in for okio's AsyncTimeout: a timeout that the watchdog thread (ReferenceCleanupThread)
 * fires by calling run() when it lapses between enter() and exit().
 */
public abstract class WatchedTimeout extends Timeout {
    public static final ReentrantLock lock = new ReentrantLock();
    static final Condition condition = lock.newCondition();
    /** Head of the queue, soonest timeout first; null while no watchdog runs. */
    public static WatchedTimeout head;

    boolean inQueue;
    WatchedTimeout next;
    long timeoutAt;

    /** Runs on the watchdog thread when the timeout lapses. */
    public abstract void run();

    /** Queues this timeout, starting the watchdog if none runs. Does nothing without a timeout or deadline. */
    public final void enter() {
        long timeoutNanos = timeoutNanos();
        boolean hasDeadline = hasDeadline();
        if (timeoutNanos == 0L && !hasDeadline) {
            return;
        }
        lock.lock();
        try {
            if (inQueue) {
                throw new IllegalStateException("Unbalanced enter/exit");
            }
            inQueue = true;
            if (head == null) {
                head = new Head();
                ReferenceCleanupThread watchdog = new ReferenceCleanupThread("Okio Watchdog");
                watchdog.setDaemon(true);
                watchdog.start();
            }
            long now = System.nanoTime();
            if (timeoutNanos != 0L && hasDeadline) {
                timeoutAt = now + Math.min(timeoutNanos, deadlineNanoTime() - now);
            } else if (timeoutNanos != 0L) {
                timeoutAt = now + timeoutNanos;
            } else {
                timeoutAt = deadlineNanoTime();
            }
            WatchedTimeout prev = head;
            while (prev.next != null && prev.next.timeoutAt - now <= timeoutAt - now) {
                prev = prev.next;
            }
            next = prev.next;
            prev.next = this;
            if (prev == head) {
                // The watchdog waits on the first timeout: wake it to wait on this one.
                condition.signal();
            }
        } finally {
            lock.unlock();
        }
    }

    /** Leaves the queue; true when the timeout had already lapsed. */
    public final boolean exit() {
        lock.lock();
        try {
            if (!inQueue) {
                return false;
            }
            inQueue = false;
            for (WatchedTimeout prev = head; prev != null; prev = prev.next) {
                if (prev.next == this) {
                    prev.next = next;
                    next = null;
                    return false;
                }
            }
            // Not queued any more: the watchdog took it out to fire it.
            return true;
        } finally {
            lock.unlock();
        }
    }

    /** The queue's head, which only anchors it; awaitTimeout hands it out to stop the watchdog, never to fire. */
    private static final class Head extends WatchedTimeout {
        @Override
        public void run() {
            throw new IllegalStateException("the queue head does not time out");
        }
    }
}
