/*
 * Saved view state that stores an int scroll position together with the superclass state, so both
 * are written into one Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class HorizontalScrollSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<HorizontalScrollSavedState> CREATOR = new ParcelCreator(27);
    public int scrollPosition;

    public HorizontalScrollSavedState(Parcel parcel) {
        super(parcel);
    }

    /**
     * Wraps the superclass state; scrollPosition starts at 0 here.
     */
    public HorizontalScrollSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final String toString() {
        return "HorizontalScrollView.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " scrollPosition=" + this.scrollPosition + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Superclass state is written first, then scrollPosition as one int.
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.scrollPosition);
    }
}
