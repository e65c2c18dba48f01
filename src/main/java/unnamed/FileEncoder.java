/*
 * Contract for writing an object to a file with decode options, returning a boolean.
 */
package unnamed;

import java.io.File;

public interface FileEncoder {
    boolean encode(Object data, File file, DecodeOptions options);
}
