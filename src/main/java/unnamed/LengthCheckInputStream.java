/*
 * Wraps an input stream and counts the bytes read through it. It throws an IOException when the
 * stream ends before expectedLength bytes have arrived. Every read reports to onBytesRead, which
 * adds the count or runs the length check at end of stream.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LengthCheckInputStream extends FilterInputStream {

    public final long expectedLength;
    public int bytesRead;

    public LengthCheckInputStream(InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports at least the bytes still expected, even if the wrapped stream has fewer ready.
        // For example, 100 expected and 40 read gives 60.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int byteCount = super.read();
        // A single-byte read counts as 1, or as -1 at end of stream so that the length check runs.
        onBytesRead(byteCount >= 0 ? 1 : -1);
        return byteCount;
    }

    @Override
    public int read(byte[] b) throws IOException {
        // Delegates to the three-argument read, so each byte is counted once.
        return read(b, 0, b.length);
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException {
        int byteCount = super.read(b, off, len);
        onBytesRead(byteCount);
        return byteCount;
    }

    public void onBytesRead(int byteCount) throws IOException {
        if (byteCount >= 0) {
            bytesRead += byteCount;
        } else if (expectedLength - bytesRead > 0) {
            throw new IOException(
                    "Failed to read all expected data, expected: "
                            + expectedLength
                            + ", but read: "
                            + bytesRead);
        }
    }
}
