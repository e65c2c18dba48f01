/** Stand-in for media3's DataSourceException, an IOException that a chunk's load may throw. */
package unnamed;

import java.io.IOException;

public class SourceException extends IOException {
}
