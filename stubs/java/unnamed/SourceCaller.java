/** Stand-in for media3's MediaSource.MediaSourceCaller. */
package unnamed;

public interface SourceCaller {
    void onSourceInfoRefreshed(BaseMediaSource source, ValueResult timeline);
}
