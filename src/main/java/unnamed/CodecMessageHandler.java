/*
 * Performs MediaCodec input operations on the handler's looper, chosen by message.what: 1 queues a
 * plain input buffer, 2 queues an encrypted one under Codec.QUEUE_LOCK, 3 opens the codec's
 * condition variable and 4 applies a parameter Bundle. Failures are not thrown here but stored in
 * codec.pendingException. CodecBuffer objects from messages 1 and 2 go back to Codec.recycle after
 * use.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicReference;

public final class CodecMessageHandler extends Handler {
    public final Codec codec;

    public CodecMessageHandler(Codec codec, Looper looper) {
        super(looper);
        this.codec = codec;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        CodecBuffer codecBuffer = null;
        if (i == 1) {
            codecBuffer = (CodecBuffer) message.obj;
            int index = codecBuffer.index;
            int size = codecBuffer.size;
            long timeUs = codecBuffer.presentationTimeUs;
            int flags = codecBuffer.flags;
            try {
                codec.mediaCodec.queueInputBuffer(index, 0, size, timeUs, flags);
            } catch (RuntimeException e) {
                AtomicReference pending = codec.pendingException;
                // Retries the compare-and-set until it stores this error or finds one already
                // stored, so the first failure recorded wins and later ones are dropped.
                while (!pending.compareAndSet(null, e) && pending.get() == null) {
                }
            }
        } else if (i == 2) {
            codecBuffer = (CodecBuffer) message.obj;
            int index = codecBuffer.index;
            MediaCodec.CryptoInfo cryptoInfo = codecBuffer.cryptoInfo;
            long timeUs = codecBuffer.presentationTimeUs;
            int flags = codecBuffer.flags;
            try {
                // Secure queueing is serialized on a static lock shared by every Codec.
                synchronized (Codec.QUEUE_LOCK) {
                    codec.mediaCodec.queueSecureInputBuffer(index, 0, cryptoInfo, timeUs, flags);
                }
            } catch (RuntimeException e2) {
                AtomicReference pending = codec.pendingException;
                while (!pending.compareAndSet(null, e2) && pending.get() == null) {
                }
            }
        } else if (i != 3) {
            if (i != 4) {
                AtomicReference pending = codec.pendingException;
                // Any other code is recorded as an IllegalStateException carrying the code as its
                // message.
                IllegalStateException illegalStateException = new IllegalStateException(String.valueOf(i));
                while (!pending.compareAndSet(null, illegalStateException) && pending.get() == null) {
                }
            } else {
                Bundle bundle = (Bundle) message.obj;
                try {
                    codec.mediaCodec.setParameters(bundle);
                } catch (RuntimeException e4) {
                    AtomicReference pending = codec.pendingException;
                    while (!pending.compareAndSet(null, e4) && pending.get() == null) {
                    }
                }
            }
        } else {
            codec.conditionVariable.open();
        }
        // The buffer's fields were copied out first, so it is recycled even when queueing failed.
        if (codecBuffer != null) {
            Codec.recycle(codecBuffer);
        }
    }
}
