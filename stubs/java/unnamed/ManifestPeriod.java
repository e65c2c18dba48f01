/** Stand-in for media3's DASH Period. */
package unnamed;

import java.util.List;

/**
 * Lacks the event streams and asset identifier of media3's Period.
 */
public final class ManifestPeriod {
    public final String id;
    public final long startMs;
    public final List adaptationSets;

    public ManifestPeriod(final String id, final long startMs, final List adaptationSets) {
        this.id = id;
        this.startMs = startMs;
        this.adaptationSets = adaptationSets;
    }
}
