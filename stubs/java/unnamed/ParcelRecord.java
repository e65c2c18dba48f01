package unnamed;

import android.os.Parcel;
import androidx.media3.common.StreamKey;

/** Stand-in for media3's StreamKey read from a parcel: its own CREATOR reads it. */
public final class ParcelRecord {
    public final StreamKey value;

    public ParcelRecord(final Parcel parcel) {
        value = StreamKey.CREATOR.createFromParcel(parcel);
    }
}
