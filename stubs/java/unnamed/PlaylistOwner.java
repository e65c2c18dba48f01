/** Stand-in for media3 HLS's playlist tracker owner: the tracker with one loader per playlist address. */
package unnamed;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class PlaylistOwner {
    public final Tracker tracker = new Tracker();

    public static final class Tracker {
        public final Map<Uri, MediaPlaylistBundle> playlistBundles = new HashMap<>();
    }
}
