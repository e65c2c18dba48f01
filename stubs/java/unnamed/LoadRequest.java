/** Stand-in for media3 HLS's playlist load request: the playlist's address. */
package unnamed;

import android.net.Uri;

public final class LoadRequest {
    public final Uri uri;

    public LoadRequest(final Uri uri) {
        this.uri = uri;
    }
}
