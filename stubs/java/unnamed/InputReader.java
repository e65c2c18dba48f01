/** Stand-in for media3's DataReader: reads up to length bytes, or returns -1 at the end of input. */
package unnamed;

import java.io.IOException;

public interface InputReader {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
