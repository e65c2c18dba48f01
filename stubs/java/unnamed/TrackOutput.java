/** Stand-in for media3's TrackOutput: receives a track's format, sample bytes and sample metadata. */
package unnamed;

public interface TrackOutput {
    void format(Format format);

    /** Reads up to length sample bytes from input; -1 at the end of input when allowed. */
    default int sampleData(final InputReader input, final int length, final boolean allowEndOfInput) {
        return readInto(input, length, allowEndOfInput);
    }

    default void sampleData(final int length, final ParsableByteArray data) {
        appendData(data, length, 0);
    }

    void appendData(ParsableByteArray data, int length, int sampleDataPart);

    int readInto(InputReader input, int length, boolean allowEndOfInput);

    void sampleMetadata(long timeUs, int flags, int size, int offset, TrackOutputSink cryptoData);
}
