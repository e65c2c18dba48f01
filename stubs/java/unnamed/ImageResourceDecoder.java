/** Stand-in for Glide's ResourceDecoder: says whether it takes a source and decodes it into a resource. */
package unnamed;

import java.io.IOException;

public interface ImageResourceDecoder {
    boolean handles(Object source, DecodeOptions options);

    LoadedResource decode(Object source, int width, int height, DecodeOptions options) throws IOException;
}
