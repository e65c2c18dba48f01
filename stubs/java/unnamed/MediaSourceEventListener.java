/** Stand-in for media3's MediaSourceEventListener: load and format events of a media source. */
package unnamed;

public interface MediaSourceEventListener {
    void onLoadStarted(int windowIndex, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onLoadCompleted(int windowIndex, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onLoadCanceled(int windowIndex, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    /** The downstream format changed (media3's onDownstreamFormatChanged). */
    void onEvent(int windowIndex, PeriodId mediaPeriodId, MediaLoadData mediaLoadData);
}
