/** Stand-in for Glide's DataRewinder: gives the data back from its start for each decoder that tries it. */
package unnamed;

import java.io.IOException;

public interface Rewinder {
    Object rewindAndGet() throws IOException;

    void cleanup();
}
