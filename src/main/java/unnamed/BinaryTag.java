/*
 * Parcelable key made of an id string plus a byte array, with equality and hashing based on the
 * array's contents. The parcel constructor reads the string and then the bytes, the same order
 * writeToParcel writes them, so the two must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class BinaryTag extends ResourceKey {
    public static final Parcelable.Creator<BinaryTag> CREATOR =
            new Parcelable.Creator<BinaryTag>() {
                @Override
                public BinaryTag createFromParcel(Parcel source) {
                    return new BinaryTag(source);
                }

                @Override
                public BinaryTag[] newArray(int size) {
                    return new BinaryTag[size];
                }
            };

    /**
     * The caller's array is stored as given, so changing its bytes later changes this tag's
     * equality and hash.
     */
    public final byte[] data;

    public BinaryTag(String id, byte[] data) {
        super(id);
        this.data = data;
    }

    public BinaryTag(Parcel in) {
        super(in.readString());
        this.data = in.createByteArray();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BinaryTag other = (BinaryTag) obj;
        // Arrays.equals compares contents, so two tags with the same id and equal bytes in
        // separate arrays are equal.
        return key.equals(other.key) && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields that equals compares, so equal tags always produce equal
        // hashes.
        int result = 17;
        result = 31 * result + key.hashCode();
        result = 31 * result + Arrays.hashCode(data);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeByteArray(data);
    }
}
