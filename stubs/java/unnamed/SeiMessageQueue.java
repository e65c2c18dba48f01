/** Stand-in for media3's ReorderingSeiMessageQueue: holds SEI messages until their order is known, handing on to the real queue. */
package unnamed;

import androidx.media3.container.ReorderingSeiMessageQueue;

public final class SeiMessageQueue {
    /** How many messages may wait to be reordered (the stream's max_num_reorder_frames). */
    public int trackId;
    private final ReorderingSeiMessageQueue queue;

    public SeiMessageQueue(final ReorderingSeiMessageQueue.SeiConsumer consumer) {
        this.queue = new ReorderingSeiMessageQueue(consumer);
    }

    /** Passes on queued messages until at most size wait; the queue then holds trackId again. */
    public void resetTrack(final int size) {
        queue.setMaxSize(size);
        queue.setMaxSize(trackId);
    }

    public void appendSample(final long timeUs, final ParsableByteArray seiBuffer) {
        queue.add(timeUs, seiBuffer.real());
        seiBuffer.sync();
    }
}
