/** Stand-in for media3's DASH AdaptationSet. */
package unnamed;

import java.util.List;

public final class AdaptationSet {
    /** The track type (C.TRACK_TYPE_*). */
    public final int type;
    public final List representations;

    public AdaptationSet(final int type, final List representations) {
        this.type = type;
        this.representations = representations;
    }
}
