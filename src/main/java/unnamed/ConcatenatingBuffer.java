/*
 * Packs several decoder input frames into one buffer until a frame-count or byte limit is reached.
 * The first frame appended after a reset sets the buffer's timeUs and key flag, and lastTimestamp
 * follows the latest frame.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ConcatenatingBuffer extends DecoderInputBuffer {
    public int maxFrames;
    public int frameCount;
    public long lastTimestamp;

    public ConcatenatingBuffer(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }

    @Override
    public void reset() {
        super.reset();
        // With frameCount back at zero, the next appendFrame again takes timeUs and flags from its
        // frame.
        frameCount = 0;
    }

    public boolean appendFrame(DecoderInputBuffer frame) {
        // A frame carrying any of these three flags is refused with IllegalArgumentException.
        Assertions.checkArgument(!frame.hasFlag(1073741824));
        Assertions.checkArgument(!frame.hasFlag(268435456));
        Assertions.checkArgument(!frame.hasFlag(4));

        if (hasFrames()) {
            // Limits apply only once a frame is held, so the first frame is always taken. Example:
            // position 3,000,000 plus 80,000 remaining is 3,080,000, over 3,072,000, so false.
            if (frameCount >= maxFrames
                    || frame.data != null && data != null && frame.data.remaining() + data.position() > 3072000) {
                return false;
            }
        }

        if (frameCount++ == 0) {
            timeUs = frame.timeUs;
            if (frame.hasFlag(1)) {
                flags = 1;
            }
        }

        ByteBuffer buffer = frame.data;
        if (buffer != null) {
            ensureCapacity(buffer.remaining());
            this.data.put(buffer);
        }
        lastTimestamp = frame.timeUs;
        return true;
    }

    public boolean hasFrames() {
        return frameCount > 0;
    }
}
