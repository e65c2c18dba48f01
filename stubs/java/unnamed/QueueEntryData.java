package unnamed;

import android.os.Parcel;
import android.support.v4.media.session.MediaSessionCompat;

/** Stand-in for androidx.media's MediaSessionCompat.QueueItem read from a parcel: its own CREATOR reads it. */
public final class QueueEntryData {
    public final MediaSessionCompat.QueueItem value;

    public QueueEntryData(final Parcel parcel) {
        value = MediaSessionCompat.QueueItem.CREATOR.createFromParcel(parcel);
    }
}
