package unnamed;

import android.os.Parcel;
import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for RecyclerView.SavedState read from a parcel: its own CREATOR reads it. */
public final class SavedViewState {
    public final RecyclerView.SavedState value;

    public SavedViewState(final Parcel parcel) {
        value = RecyclerView.SavedState.CREATOR.createFromParcel(parcel);
    }
}
