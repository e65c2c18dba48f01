package unnamed;

import android.os.Parcel;
import androidx.media3.extractor.metadata.mp4.MotionPhotoMetadata;

/** Stand-in for media3's MotionPhotoMetadata read from a parcel: its own CREATOR reads it. */
public final class MotionMetadata {
    public final MotionPhotoMetadata value;

    public MotionMetadata(final Parcel parcel) {
        value = MotionPhotoMetadata.CREATOR.createFromParcel(parcel);
    }
}
