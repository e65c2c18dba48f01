/** Stand-in for media3's PlaybackInfo: the timeline, the playing period and the positions in it. */
package unnamed;

public final class PlaybackInfo {
    public final ValueResult timeline;
    public final PeriodId periodId;
    public final long contentPositionUs;
    public final long positionUs;

    public PlaybackInfo(final ValueResult timeline, final PeriodId periodId, final long contentPositionUs, final long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.contentPositionUs = contentPositionUs;
        this.positionUs = positionUs;
    }
}
