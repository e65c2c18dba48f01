/** Stand-in for media3's Extractor: sniffs, then reads one container format into an ExtractorOutput. */
package unnamed;

import androidx.media3.extractor.PositionHolder;

import java.io.IOException;
import java.util.List;

public interface Extractor {
    boolean sniff(ExtractorInput input);

    void init(ExtractorOutput output);

    /** Returns 0 to continue, 1 after a seek set in seekPosition, -1 at the end of input. */
    int read(ExtractorInput input, PositionHolder seekPosition) throws IOException;

    void seek(long position, long timeUs);

    void release();

    Extractor getUnderlyingImplementation();

    List getSniffFailureDetails();
}
