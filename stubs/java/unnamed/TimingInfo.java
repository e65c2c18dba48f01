/** Stand-in for media3's WavFormat: the block size and sample rate of WAV data. */
package unnamed;

public final class TimingInfo {
    public final int sampleRate;
    public final int blockSize;

    public TimingInfo(final int sampleRate, final int blockSize) {
        this.sampleRate = sampleRate;
        this.blockSize = blockSize;
    }
}
