/*
 * Parcelable metadata item that can expose wrapped bytes and a format, and fill media metadata.
 */
package unnamed;

import android.os.Parcelable;

public interface MetadataEntry extends Parcelable {
    byte[] getWrappedMetadataBytes();

    Format getWrappedMetadataFormat();

    void populateMediaMetadata(MediaMetadataBuilder mediaMetadataBuilder);
}
