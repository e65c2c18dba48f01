/** Stand-in for media3's DefaultLoadControl: the real load control with the given allocator, durations and byte target. */
package unnamed;

import androidx.media3.exoplayer.DefaultLoadControl;

public final class BufferConfig {
    public final DefaultLoadControl loadControl;

    /** targetBufferBytes -1 lets media3 size the buffer from the selected tracks. */
    public BufferConfig(final BufferAllocator allocator, final int minBufferMs, final int maxBufferMs, final int bufferForPlaybackMs,
            final int bufferForPlaybackAfterRebufferMs, final int targetBufferBytes) {
        this.loadControl = new DefaultLoadControl.Builder()
                .setAllocator(allocator.allocator)
                .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs)
                .setTargetBufferBytes(targetBufferBytes)
                .build();
    }

    /** media3's assertGreaterOrEqual. */
    public static void checkAtLeast(final int value, final int min, final String name, final String minName) {
        Assertions.checkArgument(name + " cannot be less than " + minName, value >= min);
    }
}
