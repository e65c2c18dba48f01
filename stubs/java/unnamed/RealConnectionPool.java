package unnamed;

import java.net.Socket;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for OkHttp's RealConnectionPool: the open connections, and the task that closes those
 * idle too long or beyond the idle limit.
 */
public final class RealConnectionPool {
    /** The pooled connections. */
    public final ConcurrentLinkedQueue<RealConnection> cleanupQueue = new ConcurrentLinkedQueue<>();
    public final TaskRunner taskRunner = new TaskRunner();
    public final CleanupTask cleanupTask = new CleanupTask(this);
    private final int maxIdleConnections;
    private final long keepAliveDurationNs;

    public RealConnectionPool(final int maxIdleConnections, final long keepAliveDuration, final TimeUnit timeUnit) {
        this.maxIdleConnections = maxIdleConnections;
        this.keepAliveDurationNs = timeUnit.toNanos(keepAliveDuration);
    }

    /**
     * Gives the call an idle pooled connection to the address. Connections here speak HTTP/1.1
     * only, so when a multiplexed one is required none qualifies; routes matter only for
     * coalescing HTTP/2 connections.
     */
    public boolean acquire(final Address address, final HttpCall call, final List<Route> routes,
                           final boolean requireMultiplexed) {
        if (requireMultiplexed) {
            return false;
        }
        for (RealConnection connection : cleanupQueue) {
            synchronized (connection) {
                if (connection.isEligible(address)) {
                    call.acquireConnection(connection);
                    return true;
                }
            }
        }
        return false;
    }

    /** True if the now idle connection left the pool, so its socket must be closed. */
    boolean connectionBecameIdle(final RealConnection connection) {
        if (connection.noNewExchanges || maxIdleConnections == 0) {
            cleanupQueue.remove(connection);
            return true;
        }
        taskRunner.schedule(cleanupTask, 0L);
        return false;
    }

    /** Closes at most one idle connection; returns nanos until the next run, or -1 when the pool is empty. */
    long cleanup(final long now) {
        int inUseCount = 0;
        int idleCount = 0;
        RealConnection longestIdle = null;
        long longestIdleDurationNs = Long.MIN_VALUE;
        for (RealConnection connection : cleanupQueue) {
            synchronized (connection) {
                if (!connection.calls.isEmpty()) {
                    inUseCount++;
                    continue;
                }
                idleCount++;
                long idleDurationNs = now - connection.idleAtNanos;
                if (idleDurationNs > longestIdleDurationNs) {
                    longestIdleDurationNs = idleDurationNs;
                    longestIdle = connection;
                }
            }
        }
        if (longestIdle != null
                && (longestIdleDurationNs >= keepAliveDurationNs || idleCount > maxIdleConnections)) {
            Socket socket;
            synchronized (longestIdle) {
                if (!longestIdle.calls.isEmpty()) {
                    return 0L;
                }
                longestIdle.noNewExchanges = true;
                cleanupQueue.remove(longestIdle);
                socket = longestIdle.socket;
            }
            CoreUtils.closeQuietly(socket);
            return 0L;
        }
        if (idleCount > 0) {
            return keepAliveDurationNs - longestIdleDurationNs;
        }
        if (inUseCount > 0) {
            return keepAliveDurationNs;
        }
        return -1L;
    }
}
