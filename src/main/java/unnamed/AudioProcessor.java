/*
 * Contract for a buffer-in, buffer-out audio stage with format configuration, end-of-stream
 * signalling, flush and reset.
 */
package unnamed;

import androidx.media3.common.audio.AudioProcessor.AudioFormat;
import androidx.media3.common.audio.AudioProcessor.UnhandledAudioFormatException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface AudioProcessor {
    /**
     * Shared zero-capacity direct buffer in native byte order.
     */
    ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());
    AudioFormat configure(AudioFormat audioFormat) throws UnhandledAudioFormatException;
    ByteBuffer getOutput();
    boolean isActive();
    boolean isEnded();
    void queueEndOfStream();
    void queueInput(ByteBuffer byteBuffer);
    void flush();
    void reset();
}
