/** Stand-in for media3's ts ElementaryStreamReader: parses one elementary stream into a track. */
package unnamed;

public interface ElementaryStreamReader {
    /** Clears the state after a seek. */
    void reset();

    void init(ExtractorOutput extractorOutput, TrackIdGenerator trackIdGenerator);

    /** A new packet starts, with its timestamp and flags. */
    void onSampleFlags(int flags, long timeUs);

    void consume(ParsableByteArray data);

    /** The packet ended; at the end of input the open sample is written out. */
    void seek(boolean isEndOfInput);
}
