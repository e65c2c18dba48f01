package unnamed;

import java.net.Socket;

/** Stand-in for OkHttp's Transmitter: one call's hold on a pooled connection. */
public final class HttpCall {
    public final CallClient client;
    public volatile boolean canceled;
    /** The connection this call uses, guarded by the connection's lock. */
    public RealConnection connection;
    /** The connection being connected for this call, if any. */
    public volatile RealConnection candidate;

    public HttpCall(final CallClient client) {
        this.client = client;
    }

    public void acquireConnection(final RealConnection connection) {
        this.connection = connection;
        connection.calls.add(this);
    }

    /** Lets go of the connection; returns its socket if the pool dropped it and it must be closed. */
    public Socket releaseConnection() {
        RealConnection released = connection;
        released.calls.remove(this);
        connection = null;
        if (released.calls.isEmpty()) {
            released.idleAtNanos = System.nanoTime();
            if (released.pool.connectionBecameIdle(released)) {
                return released.socket;
            }
        }
        return null;
    }
}
