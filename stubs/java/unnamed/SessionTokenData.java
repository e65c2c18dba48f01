package unnamed;

import android.os.Parcel;
import android.support.v4.media.session.MediaSessionCompat;

/** Stand-in for androidx.media's MediaSessionCompat.Token read from a parcel: its own CREATOR reads it. */
public final class SessionTokenData {
    public final MediaSessionCompat.Token value;

    public SessionTokenData(final Parcel parcel) {
        value = MediaSessionCompat.Token.CREATOR.createFromParcel(parcel);
    }
}
