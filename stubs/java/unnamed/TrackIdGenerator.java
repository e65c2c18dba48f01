/** Stand-in for media3's TsPayloadReader.TrackIdGenerator: hands out track ids and their format ids. */
package unnamed;

public final class TrackIdGenerator {
    private static final int ID_UNSET = Integer.MIN_VALUE;

    public final int firstTrackId;
    public final int trackIdIncrement;
    public int trackId = ID_UNSET;
    public String formatId = "";

    public TrackIdGenerator(final int firstTrackId, final int trackIdIncrement) {
        this.firstTrackId = firstTrackId;
        this.trackIdIncrement = trackIdIncrement;
    }

    public void generateNewId() {
        trackId = trackId == ID_UNSET ? firstTrackId : trackId + trackIdIncrement;
        // formatId is the bare track id here, while media3 puts the program number and a slash
        // before it when one is set.
        formatId = String.valueOf(trackId);
    }

    public void checkInitialized() {
        if (trackId == ID_UNSET) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }
}
