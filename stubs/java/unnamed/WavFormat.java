/** Stand-in for media3's WavFormat: the block size and sample rate of WAV data. */
package unnamed;

public final class WavFormat {
    public final int sampleRate;
    public final int blockSize;

    public WavFormat(final int sampleRate, final int blockSize) {
        this.sampleRate = sampleRate;
        this.blockSize = blockSize;
    }
}
