package unnamed;

/** Stand-in for media3's SCTE-35 TimeSignalCommand: the splice time and its playback position. */
public final class TimeSignalCommand {
    public final long ptsTime;
    public final long playbackPositionUs;

    public TimeSignalCommand(final long ptsTime, final long playbackPositionUs) {
        this.ptsTime = ptsTime;
        this.playbackPositionUs = playbackPositionUs;
    }
}
