/** Stand-in for media3's Tracks.Group: a track group with the player's support and selection of each track. */
package unnamed;

public final class TrackGroupInfo {
    public final TrackGroup group;
    public final int length;
    /** media3's C.FORMAT_* per track; 4 is FORMAT_HANDLED. */
    public final int[] trackSupport;
    public final boolean[] trackSelected;

    public TrackGroupInfo(final TrackGroup group, final int[] trackSupport, final boolean[] trackSelected) {
        this.group = group;
        this.length = group.formats.length;
        this.trackSupport = trackSupport;
        this.trackSelected = trackSelected;
    }

    public boolean isSupported(final int trackIndex) {
        return trackSupport[trackIndex] == 4;
    }

    public Format getFormat(final int trackIndex) {
        return group.getFormat(trackIndex);
    }
}
