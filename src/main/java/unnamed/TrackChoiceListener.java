package unnamed;

import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;

/**
 * A listed track of a track menu: selects track {@code index} of the group for its type, turning
 * the type on if it was off. Kind 0 is owned by the player (live overlay), kind 1 by the VOD
 * controls.
 */
public final class TrackChoiceListener implements Runnable {
    public final Object owner;
    public final int trackType;
    public final Tracks.Group group;
    public final int index;
    public final int kind;

    public TrackChoiceListener(final Object owner, final int trackType, final Tracks.Group group, final int index, final int kind) {
        this.owner = owner;
        this.trackType = trackType;
        this.group = group;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void run() {
        final VideoPlayer player = kind == 1 ? ((VodControls) owner).player : (VideoPlayer) owner;
        player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                .setTrackTypeDisabled(trackType, false)
                .setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), index))
                .build());
    }
}
