package unnamed;

/**
 * Host of media3's TrackSelectionView dialog: DialogClickHandler applies the view's audio choice
 * to the player that {@code host} holds.
 */
public final class TrackSelectionDialog {
    public final PlayerReleaser host;

    public TrackSelectionDialog(final PlayerReleaser host) {
        this.host = host;
    }
}
