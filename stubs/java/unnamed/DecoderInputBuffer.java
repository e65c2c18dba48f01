/** Stand-in for media3's DecoderInputBuffer: flags, sample data and time, growing on demand. */
package unnamed;

import java.nio.ByteBuffer;

public class DecoderInputBuffer {
    /** 0: replace with a heap buffer, 1: replace with a direct buffer, 2: never replace. */
    public final int bufferReplacementMode;
    public ByteBuffer data;
    public int flags;
    public long timeUs;

    public DecoderInputBuffer(final int bufferReplacementMode) {
        this.bufferReplacementMode = bufferReplacementMode;
    }

    public final boolean hasFlag(final int flag) {
        return (flags & flag) == flag;
    }

    /** Makes room for length more bytes after the position, keeping what was written. */
    public void ensureCapacity(final int length) {
        ByteBuffer current = data;
        if (current == null) {
            data = createReplacementByteBuffer(length);
            return;
        }
        int position = current.position();
        int requiredCapacity = position + length;
        if (current.capacity() >= requiredCapacity) {
            return;
        }
        ByteBuffer replacement = createReplacementByteBuffer(requiredCapacity);
        replacement.order(current.order());
        if (position > 0) {
            current.flip();
            replacement.put(current);
        }
        data = replacement;
    }

    public void reset() {
        flags = 0;
        if (data != null) {
            data.clear();
        }
    }

    private ByteBuffer createReplacementByteBuffer(final int requiredCapacity) {
        if (bufferReplacementMode == 1) {
            return ByteBuffer.allocateDirect(requiredCapacity);
        } else if (bufferReplacementMode == 0) {
            return ByteBuffer.allocate(requiredCapacity);
        }
        int currentCapacity = data == null ? 0 : data.capacity();
        throw new IllegalStateException("Buffer too small (" + currentCapacity + " < " + requiredCapacity + ")");
    }
}
