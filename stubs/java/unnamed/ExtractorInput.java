/** Stand-in for media3's ExtractorInput: reads and peeks at the input an extractor parses; I/O errors pass through unchecked. */
package unnamed;

public interface ExtractorInput extends InputReader {
    @Override
    int read(byte[] buffer, int offset, int length);

    void readFully(byte[] target, int offset, int length);

    void resetPeekPosition();

    long getPosition();

    /** The input's length, or -1 if unknown. */
    long getLength();
}
