package unnamed;

import java.util.concurrent.TimeUnit;

/** Stand-in for okio's AsyncTimeout.Companion.awaitTimeout: the watchdog's wait for the next lapsed timeout. */
public final class TimeoutScheduler {
    private static final long IDLE_TIMEOUT_NANOS = TimeUnit.SECONDS.toNanos(60);

    private TimeoutScheduler() {}

    /**
     * Called with WatchedTimeout.lock held. Returns the lapsed timeout, taken out of the queue; null
     * when it woke early; or the head when the queue stayed empty for a minute, so the watchdog ends.
     */
    public static WatchedTimeout awaitTimeout() throws InterruptedException {
        WatchedTimeout node = WatchedTimeout.head.next;
        if (node == null) {
            long start = System.nanoTime();
            WatchedTimeout.condition.await(IDLE_TIMEOUT_NANOS, TimeUnit.NANOSECONDS);
            return WatchedTimeout.head.next == null && System.nanoTime() - start >= IDLE_TIMEOUT_NANOS
                    ? WatchedTimeout.head : null;
        }
        long waitNanos = node.timeoutAt - System.nanoTime();
        if (waitNanos > 0L) {
            WatchedTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS);
            return null;
        }
        WatchedTimeout.head.next = node.next;
        node.next = null;
        return node;
    }
}
