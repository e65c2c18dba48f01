/** Stand-in for an R8-merged Parcelable.Creator: kind 25 makes media3's location metadata (GeoMetadata), 27 a HorizontalScrollView saved state. */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(final Parcel parcel) {
        switch (kind) {
            case 25:
                return new GeoMetadata(parcel);
            default:
                HorizontalScrollSavedState state = new HorizontalScrollSavedState(parcel);
                // Read after the base state, in the order writeToParcel wrote it.
                state.scrollPosition = parcel.readInt();
                return state;
        }
    }

    @Override
    public Object[] newArray(final int size) {
        switch (kind) {
            case 25:
                return new GeoMetadata[size];
            default:
                return new HorizontalScrollSavedState[size];
        }
    }
}
