package unnamed;

import android.os.Parcel;
import androidx.media3.extractor.metadata.mp4.SmtaMetadataEntry;

/** Stand-in for media3's SmtaMetadataEntry, a track's capture rate, read from a parcel: its own CREATOR reads it. */
public final class TrackMetadata {
    public final SmtaMetadataEntry value;

    public TrackMetadata(final Parcel parcel) {
        value = SmtaMetadataEntry.CREATOR.createFromParcel(parcel);
    }
}
