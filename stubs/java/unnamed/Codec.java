/** Stand-in for media3's AsynchronousMediaCodecBufferEnqueuer: the codec, the first error of its queueing thread, and a pool of message params. */
package unnamed;

import android.media.MediaCodec;

import androidx.media3.common.util.ConditionVariable;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

public final class Codec {
    /** Serialises secure queueing across codecs. */
    public static final Object QUEUE_LOCK = new Object();
    public static final ArrayDeque<CodecBuffer> MESSAGE_PARAMS_INSTANCE_POOL = new ArrayDeque<>();

    public final MediaCodec mediaCodec;
    public final AtomicReference<RuntimeException> pendingException = new AtomicReference<>();
    public final ConditionVariable conditionVariable = new ConditionVariable();

    public Codec(final MediaCodec mediaCodec) {
        this.mediaCodec = mediaCodec;
    }

    public static void recycle(final CodecBuffer params) {
        synchronized (MESSAGE_PARAMS_INSTANCE_POOL) {
            MESSAGE_PARAMS_INSTANCE_POOL.add(params);
        }
    }
}
