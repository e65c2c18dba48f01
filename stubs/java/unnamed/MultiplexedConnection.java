package unnamed;

import java.io.IOException;
import java.net.Socket;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Writer;
import okio.Okio;

/**
 * Stand-in for OkHttp's Http2Connection: its name, its task queue, OkHttp's frame writer on the
 * socket, and the counters of the pings sent when a stream timed out and of their answers.
 */
public final class MultiplexedConnection {
    /** Payload that marks the ping sent when a stream timed out. */
    private static final int DEGRADED_PING = 2;

    public final String name;
    public final TaskRunner taskRunner = new TaskRunner();
    public long pingCount;
    public long ackCount;
    /** When the answer to the last ping is due, in System.nanoTime units. */
    public long timeoutAt;
    private final Socket socket;
    private final Http2Writer writer;

    public MultiplexedConnection(final String name, final Socket socket) throws IOException {
        this.name = name;
        this.socket = socket;
        this.writer = new Http2Writer(Okio.buffer(Okio.sink(socket)), true);
    }

    void writePing() {
        try {
            writer.ping(false, DEGRADED_PING, 0);
        } catch (IOException e) {
            CoreUtils.closeQuietly(socket);
        }
    }

    /** Sends RST_STREAM on the task queue; errorCode is ErrorCode's ordinal plus one. */
    void writeSynResetLater(final int streamId, final int errorCode) {
        taskRunner.schedule(new ConnectionTask(1, this, name + "[" + streamId + "] writeSynReset", streamId, errorCode), 0L);
    }

    void writeSynReset(final int streamId, final int errorCode) {
        try {
            writer.rstStream(streamId, ErrorCode.values()[errorCode - 1]);
        } catch (IOException e) {
            CoreUtils.closeQuietly(socket);
        }
    }
}
