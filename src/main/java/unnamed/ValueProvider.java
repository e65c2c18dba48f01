package unnamed;

import androidx.media3.common.Timeline;

/**
 * Pairs a value with the Timeline returned as its source.
 */
public interface ValueProvider {

    Object getValue();

    Timeline getSource();
}
