/** Stand-in for media3's LoadEventInfo: which load an event is about. */
package unnamed;

public final class LoadEventInfo {
    public final long loadTaskId;
    public final DataSpec dataSpec;
    public final long elapsedRealtimeMs;

    public LoadEventInfo(final long loadTaskId, final DataSpec dataSpec, final long elapsedRealtimeMs) {
        this.loadTaskId = loadTaskId;
        this.dataSpec = dataSpec;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
    }
}
