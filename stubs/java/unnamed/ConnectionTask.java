package unnamed;

import okhttp3.internal.concurrent.Task;

/** Stand-in for the tasks OkHttp's Http2Connection queues: kind 0 sends a ping, kind 1 resets a stream. */
public final class ConnectionTask extends Task {
    private final int kind;
    private final MultiplexedConnection connection;
    private final int streamId;
    private final int errorCode;

    public ConnectionTask(final int kind, final MultiplexedConnection connection, final String name) {
        this(kind, connection, name, 0, 0);
    }

    public ConnectionTask(final int kind, final MultiplexedConnection connection, final String name,
                          final int streamId, final int errorCode) {
        super(name, true);
        this.kind = kind;
        this.connection = connection;
        this.streamId = streamId;
        this.errorCode = errorCode;
    }

    @Override
    public long runOnce() {
        switch (kind) {
            case 0:
                connection.writePing();
                break;
            default:
                connection.writeSynReset(streamId, errorCode);
                break;
        }
        return -1L;
    }
}
