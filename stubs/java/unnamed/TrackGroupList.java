/** Stand-in for media3's TrackGroupArray. */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class TrackGroupList {
    public final ImmutableList groups;

    /**
     * Duplicate groups are not checked here, unlike media3's TrackGroupArray, which logs them.
     */
    public TrackGroupList(final List groups) {
        this.groups = ImmutableList.copyOf(groups);
    }
}
