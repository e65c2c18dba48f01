/** Stand-in for Glide's RecyclableBufferedInputStream: a BufferedInputStream whose buffer comes from and goes back to the pool. */
package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;

public final class PooledBufferedStream extends BufferedInputStream {
    private static final int BUFFER_SIZE = 64 * 1024;
    private final ByteArrayPool pool;

    public PooledBufferedStream(final InputStream in, final ByteArrayPool pool) {
        super(in, 1);
        this.pool = pool;
        this.buf = pool.get(BUFFER_SIZE);
    }

    /** Hands the buffer back; the stream can't be read afterwards. */
    public synchronized void release() {
        if (buf != null) {
            pool.put(buf);
            buf = null;
        }
    }
}
