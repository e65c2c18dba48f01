package unnamed;

/** Stand-in for OkHttp's Http2Stream: one stream of a multiplexed connection and why it closed. */
public final class StreamHandle {
    public final int id;
    public final MultiplexedConnection connection;
    /** ErrorCode's ordinal plus one once the stream is closed; 0 while open. */
    public int errorCode;

    public StreamHandle(final int id, final MultiplexedConnection connection) {
        this.id = id;
        this.connection = connection;
    }

    /** Closes the stream with errorCode unless already closed, and tells the peer on the task queue. */
    public void closeLater(final int errorCode) {
        synchronized (this) {
            if (this.errorCode != 0) {
                return;
            }
            this.errorCode = errorCode;
            notifyAll();
        }
        connection.writeSynResetLater(id, errorCode);
    }
}
