/** Stand-in for one of the I/O exceptions Ac3Extractor.read declares, after media3's extractor I/O errors. */
package unnamed;

import java.io.IOException;

public class StreamReadException extends IOException {
}
