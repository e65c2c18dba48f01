/** Stand-in for media3's ParserException, an IOException that a chunk's load may throw. */
package unnamed;

import java.io.IOException;

public class ExtractorError extends IOException {
}
