/*
 * Runs when a watched timeout fires for a stream. It asks the stream to close with code 9, then
 * schedules a ping on the shared connection. throwIfTimedOut turns a true result from exit() into
 * a SocketTimeoutException.
 */
package unnamed;

import java.net.SocketTimeoutException;

public final class PingTimeoutTask extends WatchedTimeout {
    public final StreamHandle owner;

    public PingTimeoutTask(StreamHandle owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // close the stream, then check the connection with a ping unless one is still unanswered
        this.owner.closeLater(9);
        MultiplexedConnection connection = this.owner.connection;
        synchronized (connection) {
            // Skips the ping while an earlier one is unanswered, so this task never adds a second
            // pending ping.
            if (connection.ackCount < connection.pingCount) {
                return;
            }
            connection.pingCount++;
            // Sets timeoutAt to one second, 1e9 nanoseconds, from now.
            connection.timeoutAt = System.nanoTime() + 1000000000L;
        }
        // Scheduled outside the lock, with no delay.
        connection.taskRunner.schedule(new ConnectionTask(0, connection, TextUtil.concat(new StringBuilder(), connection.name, " ping")), 0L);
    }

    public final void throwIfTimedOut() throws SocketTimeoutException {
        if (exit()) {
            throw new SocketTimeoutException("timeout");
        }
    }
}
