/** Stand-in for media3's DefaultTrackSelector.TrackInfo: one track of a group, as a candidate for selection. */
package unnamed;

public abstract class SelectableTrack {
    public final int rendererIndex;
    public final TrackGroup trackGroup;
    public final int trackIndex;
    public final Format format;

    public SelectableTrack(final int rendererIndex, final TrackGroup trackGroup, final int trackIndex) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.format = trackGroup.getFormat(trackIndex);
    }

    /** media3's getSelectionEligibility: 0 no, 1 yes. */
    public abstract int getSupportLevel();

    /** media3's isCompatibleForAdaptationWith. */
    public abstract boolean isCompatibleWith(SelectableTrack other);
}
