/*
 * Reads a DataSpec from the data source into a growing byte array until the end of the stream or
 * cancellation, then keeps an exact-length copy in result. cancelLoad may run on another thread,
 * and the volatile flag lets the read loop see it between reads.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public final class ByteStreamLoader extends Chunk {
    public byte[] buffer = new byte[0];
    public byte[] result;
    public volatile boolean cancelled;

    public ByteStreamLoader(DataSource dataSource, DataSpec dataSpec, int type, Format format, int selectionReason,
                            Object selectionData, long startTime, long endTime) {
        super(dataSource, dataSpec, type, format, selectionReason, selectionData, startTime, endTime);
    }

    @Override
    public final void load() throws UnsupportedEncodingException, ChunkLoadException, SourceException {
        try {
            this.dataSource.open(this.dataSpec);
            int totalBytesRead = 0;
            int bytesRead = 0;
            while (bytesRead != -1 && !this.cancelled) {
                byte[] currentBuffer = this.buffer;
                // Keeps at least 16384 free bytes before each read. For example, after 20000 bytes
                // the 32768-byte buffer has 12768 free, so it grows to 49152.
                if (currentBuffer.length < totalBytesRead + 16384) {
                    this.buffer = Arrays.copyOf(currentBuffer, currentBuffer.length + 16384);
                }
                bytesRead = this.dataSource.read(this.buffer, totalBytesRead, 16384);
                if (bytesRead != -1) {
                    totalBytesRead += bytesRead;
                }
            }
            // A cancelled load never assigns result.
            if (!this.cancelled) {
                this.result = Arrays.copyOf(this.buffer, totalBytesRead);
            }
        } finally {
            // Runs on success, on cancel and on exception.
            Assertions.closeQuietly(this.dataSource);
        }
    }

    @Override
    public final void cancelLoad() {
        this.cancelled = true;
    }
}
