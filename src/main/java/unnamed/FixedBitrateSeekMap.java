package unnamed;

import androidx.media3.common.util.Util;
import java.math.RoundingMode;

/**
 * A {@link SeekMap} over data made of fixed-size blocks.
 */
public final class FixedBitrateSeekMap implements SeekMap {

    public final WavFormat timingInfo;
    public final int bitrate;
    public final long dataStart;
    public final long frameCount;
    public final long durationUs;

    /**
     * Constructs a fixed-bitrate seek map.
     *
     * @param timingInfo    the timing info metadata.
     * @param bitrate       the multiplier applied to a frame index before scaling.
     * @param firstFrame    the byte position of the first frame.
     * @param streamLength  the byte position where the data ends.
     */
    public FixedBitrateSeekMap(
        WavFormat timingInfo, int bitrate, long firstFrame, long streamLength) {
        this.timingInfo = timingInfo;
        this.bitrate = bitrate;
        this.dataStart = firstFrame;

        // Integer division drops a trailing partial block, so 10000 bytes of data with a blockSize
        // of 4096 give 2 frames.
        this.frameCount = (streamLength - firstFrame) / timingInfo.blockSize;
        this.durationUs = scaleToUs(frameCount);
    }

    /**
     * Converts a frame index to microseconds as index * bitrate * 1000000 / sampleRate, rounded
     * down. For example, index 10 with bitrate 4096 at 44100 Hz gives 928798.
     */
    public final long scaleToUs(long index) {
        return Util.scaleLargeValue(
            index * bitrate, 1_000_000, (long) timingInfo.sampleRate, RoundingMode.DOWN);
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        // This is the inverse of scaleToUs with truncation, so for non-negative times the chosen
        // frame starts at or before timeUs.
        long targetFrame =
            (((long) timingInfo.sampleRate) * timeUs) / (bitrate * 1_000_000L);
        targetFrame = Util.constrainValue(targetFrame, 0L, frameCount - 1L);

        int frameBytes = timingInfo.blockSize;
        long framePosition = dataStart + frameBytes * targetFrame;
        long frameTimeUs = scaleToUs(targetFrame);
        SeekPoint seekPoint = new SeekPoint(frameTimeUs, framePosition);

        // An exact hit or the last frame yields a single point. Otherwise the pair brackets timeUs
        // with this frame and the next.
        if (frameTimeUs >= timeUs || targetFrame == frameCount - 1L) {
            return new SeekPoints(seekPoint, seekPoint);
        }

        long nextFrame = targetFrame + 1;
        long nextFramePos = dataStart + frameBytes * nextFrame;
        long nextFrameTimeUs = scaleToUs(nextFrame);
        SeekPoint nextSeekPoint = new SeekPoint(nextFrameTimeUs, nextFramePos);
        return new SeekPoints(seekPoint, nextSeekPoint);
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }
}
