package unnamed;

import android.os.Parcel;
import android.support.v4.media.MediaBrowserCompat;

/** Stand-in for androidx.media's MediaBrowserCompat.MediaItem read from a parcel: its own CREATOR reads it. */
public final class MediaItemData {
    public final MediaBrowserCompat.MediaItem value;

    public MediaItemData(final Parcel parcel) {
        value = MediaBrowserCompat.MediaItem.CREATOR.createFromParcel(parcel);
    }
}
