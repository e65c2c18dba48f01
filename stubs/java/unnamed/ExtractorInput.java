/** Stand-in for media3's ExtractorInput: reads and peeks at the input an extractor parses; I/O errors pass through unchecked. */
package unnamed;

public interface ExtractorInput extends InputReader {
    @Override
    int read(byte[] buffer, int offset, int length);

    void readFully(byte[] target, int offset, int length);

    /** Peeks length bytes into target; false only at the end of input when allowed. */
    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput);

    /** Moves the peek position on by length bytes; false only at the end of input when allowed. */
    boolean advancePeekPosition(int length, boolean allowEndOfInput);
    void resetPeekPosition();

    long getPosition();

    /** The input's length, or -1 if unknown. */
    long getLength();
}
