/** Stand-in for media3's LoadingInfo: carries the real one. */
package unnamed;

import androidx.media3.exoplayer.LoadingInfo;

public final class LoadRequestInfo {
    public final LoadingInfo loadingInfo;

    public LoadRequestInfo(final LoadingInfo loadingInfo) {
        this.loadingInfo = loadingInfo;
    }
}
