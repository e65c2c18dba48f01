/** Stand-in for media3's HttpDataSource.HttpDataSourceException, an IOException that a chunk's load may throw. */
package unnamed;

import java.io.IOException;

public class ChunkLoadException extends IOException {
}
