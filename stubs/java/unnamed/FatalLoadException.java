/** Stand-in for media3's Loader.UnexpectedLoaderException, an IOException that a chunk's load may throw. */
package unnamed;

import java.io.IOException;

public class FatalLoadException extends IOException {
}
