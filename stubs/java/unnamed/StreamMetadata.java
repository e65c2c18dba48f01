package unnamed;

import android.os.Parcel;
import androidx.media3.extractor.metadata.icy.IcyHeaders;

/** Stand-in for media3's IcyHeaders, a stream's headers, read from a parcel: its own CREATOR reads it. */
public final class StreamMetadata {
    public final IcyHeaders value;

    public StreamMetadata(final Parcel parcel) {
        value = IcyHeaders.CREATOR.createFromParcel(parcel);
    }
}
