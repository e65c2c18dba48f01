/*
 * Parcelable metadata entry holding one latitude/longitude pair, range-checked when built from
 * floats. It has no wrapped bytes or format and adds nothing to a MediaMetadataBuilder.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class GeoMetadata implements MetadataEntry {
    public static final Parcelable.Creator<GeoMetadata> CREATOR = new ParcelCreator(25);
    public final float latitude;
    public final float longitude;

    public GeoMetadata(float latitude, float longitude) {
        // valid stays false unless latitude is within -90..90 and longitude within -180..180, both
        // inclusive; NaN fails every comparison and so leaves it false.
        boolean valid = false;
        if (latitude >= -90.0f && latitude <= 90.0f) {
            if (longitude >= -180.0f && longitude <= 180.0f) {
                valid = true;
            }
        }
        Assertions.checkArgument("Invalid latitude or longitude", valid);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GeoMetadata.class != obj.getClass()) {
            return false;
        }
        GeoMetadata geoMetadata = (GeoMetadata) obj;
        // Compares the raw floats exactly with ==, with no tolerance.
        return this.latitude == geoMetadata.latitude && this.longitude == geoMetadata.longitude;
    }

    @Override
    public final byte[] getWrappedMetadataBytes() {
        return null;
    }

    @Override
    public final Format getWrappedMetadataFormat() {
        return null;
    }

    @Override
    public final int hashCode() {
        // Combines the latitude and then the longitude Float hash codes with multiplier 31.
        return Float.valueOf(this.longitude).hashCode() + ((Float.valueOf(this.latitude).hashCode() + 527) * 31);
    }

    @Override
    public final void populateMediaMetadata(MediaMetadataBuilder mediaMetadataBuilder) {
    }

    @Override
    public final String toString() {
        return "xyz: latitude=" + this.latitude + ", longitude=" + this.longitude;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Write order must match the Parcel constructor, which reads latitude first and then
        // longitude.
        parcel.writeFloat(this.latitude);
        parcel.writeFloat(this.longitude);
    }

    public GeoMetadata(Parcel parcel) {
        // Values read from a Parcel skip the range check done by the float constructor.
        this.latitude = parcel.readFloat();
        this.longitude = parcel.readFloat();
    }
}
