/** Stand-in for media3's ExoPlayerImpl.MediaSourceHolderSnapshot: one playlist entry and its current timeline. */
package unnamed;

public final class PeriodHolder {
    public final Object uid;
    public ValueResult timeline;

    public PeriodHolder(final Object uid, final ValueResult timeline) {
        this.uid = uid;
        this.timeline = timeline;
    }
}
