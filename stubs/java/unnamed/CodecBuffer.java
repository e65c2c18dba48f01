/** Stand-in for media3's AsynchronousMediaCodecBufferEnqueuer.MessageParams: one input buffer to queue. */
package unnamed;

import android.media.MediaCodec;

public final class CodecBuffer {
    public int index;
    public int size;
    public long presentationTimeUs;
    public int flags;
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
}
