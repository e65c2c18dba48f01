package unnamed;

import android.os.Parcel;
import androidx.media3.common.DrmInitData;

/** Stand-in for media3's DrmInitData.SchemeData, a scheme's payload, read from a parcel: its own CREATOR reads it. */
public final class SchemeData {
    public final DrmInitData.SchemeData value;

    public SchemeData(final Parcel parcel) {
        value = DrmInitData.SchemeData.CREATOR.createFromParcel(parcel);
    }
}
