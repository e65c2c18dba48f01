/*
 * Decoder input buffer with one extra timestamp field alongside the inherited state.
 */
package unnamed;

public final class TimestampedBuffer extends DecoderInputBuffer {
    public long timestamp;

    public TimestampedBuffer(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }
}
