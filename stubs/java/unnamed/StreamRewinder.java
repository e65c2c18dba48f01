/** Stand-in for Glide's InputStreamRewinder: a pooled buffered stream, marked so it can be read again from its start. */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class StreamRewinder implements Rewinder {
    public final PooledBufferedStream stream;

    public StreamRewinder(final InputStream inputStream, final ByteArrayPool byteArrayPool) {
        this.stream = new PooledBufferedStream(inputStream, byteArrayPool);
        this.stream.mark(ImageHeaderTypes.MARK_LIMIT);
    }

    @Override
    public Object rewindAndGet() throws IOException {
        stream.reset();
        return stream;
    }

    @Override
    public void cleanup() {
        stream.release();
    }
}
