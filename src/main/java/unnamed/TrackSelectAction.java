package unnamed;

import androidx.media3.common.TrackSelectionParameters;

/**
 * The fixed entries of a track menu: kind 0 "Automático" (the player chooses again: overrides of
 * the type are cleared and the type enabled), kind 1 "Desativadas" (the type is turned off). The
 * owner is the player itself (live overlay) or the VOD controls that hold it.
 */
public final class TrackSelectAction implements Runnable {
    public final Object owner;
    public final int trackType;
    public final int kind;

    public TrackSelectAction(final Object owner, final int trackType, final int kind) {
        this.owner = owner;
        this.trackType = trackType;
        this.kind = kind;
    }

    @Override
    public void run() {
        final VideoPlayer player = owner instanceof VodControls ? ((VodControls) owner).player : (VideoPlayer) owner;
        final TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
        if (kind == 0) {
            builder.clearOverridesOfType(trackType).setTrackTypeDisabled(trackType, false);
        } else {
            builder.setTrackTypeDisabled(trackType, true);
        }
        player.setTrackSelectionParameters(builder.build());
    }
}
