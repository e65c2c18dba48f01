/** Stand-in for media3's DefaultExtractorInput: reads from a DataReader, keeping peeked bytes in a buffer until they are read. */
package unnamed;

import androidx.media3.common.DataReader;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;

public final class DefaultExtractorInput implements ExtractorInput {
    public final DataReader dataReader;
    public final long streamLength;
    public long position;
    public byte[] peekBuffer = new byte[65536];
    public int peekBufferPosition;
    public int peekBufferLength;

    public DefaultExtractorInput(final DataReader dataReader, final long position, final long length) {
        this.dataReader = dataReader;
        this.position = position;
        this.streamLength = length;
    }

    @Override
    public int read(final byte[] buffer, final int offset, final int length) {
        int bytesRead = readFromPeekBuffer(buffer, offset, length);
        if (bytesRead == 0) {
            bytesRead = readFromUpstream(buffer, offset, length, 0, true);
        }
        commitBytesRead(bytesRead);
        return bytesRead;
    }

    @Override
    public void readFully(final byte[] target, final int offset, final int length) {
        int bytesRead = readFromPeekBuffer(target, offset, length);
        while (bytesRead < length) {
            bytesRead = readFromUpstream(target, offset, length, bytesRead, false);
        }
        commitBytesRead(bytesRead);
    }

    /** Peeks length bytes into target; false only at the end of input when allowed. */
    public boolean peekFully(final byte[] target, final int offset, final int length, final boolean allowEndOfInput) {
        if (!advancePeekPosition(length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(peekBuffer, peekBufferPosition - length, target, offset, length);
        return true;
    }

    /** Moves the peek position on by length, reading ahead from upstream as needed. */
    public boolean advancePeekPosition(final int length, final boolean allowEndOfInput) {
        int required = peekBufferPosition + length;
        if (required > peekBuffer.length) {
            // media3 sets the new size to double the old one, held between 64 KiB and 512 KiB past
            // the required length; this stub takes the larger of the required length and double
            // the size, so the grown buffer may end with no spare room.
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(required, peekBuffer.length * 2));
        }
        int bytesPeeked = peekBufferLength - peekBufferPosition;
        while (bytesPeeked < length) {
            bytesPeeked = readFromUpstream(peekBuffer, peekBufferPosition, length, bytesPeeked, allowEndOfInput);
            if (bytesPeeked == -1) {
                return false;
            }
            peekBufferLength = peekBufferPosition + bytesPeeked;
        }
        peekBufferPosition += length;
        return true;
    }

    @Override
    public void resetPeekPosition() {
        peekBufferPosition = 0;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public long getLength() {
        return streamLength;
    }

    /** Copies already-peeked bytes first, and drops them from the peek buffer. */
    private int readFromPeekBuffer(final byte[] target, final int offset, final int length) {
        if (peekBufferLength == 0) {
            return 0;
        }
        int bytesRead = Math.min(peekBufferLength, length);
        System.arraycopy(peekBuffer, 0, target, offset, bytesRead);
        peekBufferLength -= bytesRead;
        peekBufferPosition = 0;
        // media3 moves the remaining peeked bytes into a smaller array once more than 512 KiB
        // would stay free; this stub keeps the buffer at its grown size.
        System.arraycopy(peekBuffer, bytesRead, peekBuffer, 0, peekBufferLength);
        return bytesRead;
    }

    /** Returns bytesAlreadyRead plus what one upstream read gave, or -1 at an allowed end of input. */
    private int readFromUpstream(final byte[] target, final int offset, final int length, final int bytesAlreadyRead, final boolean allowEndOfInput) {
        try {
            if (Thread.interrupted()) {
                throw new InterruptedIOException();
            }
            int bytesRead = dataReader.read(target, offset + bytesAlreadyRead, length - bytesAlreadyRead);
            if (bytesRead == -1) {
                if (bytesAlreadyRead == 0 && allowEndOfInput) {
                    return -1;
                }
                throw new EOFException();
            }
            return bytesAlreadyRead + bytesRead;
        } catch (IOException e) {
            throw DefaultExtractorInput.<RuntimeException>sneakyThrow(e);
        }
    }

    private void commitBytesRead(final int bytesRead) {
        if (bytesRead != -1) {
            position += bytesRead;
        }
    }

    // Rethrows a checked exception without declaring it, as the callers expect.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
