package unnamed;

import android.os.Parcel;
import androidx.recyclerview.widget.LinearLayoutManager;

/** Stand-in for RecyclerView's LinearLayoutManager.SavedState read from a parcel: its own CREATOR reads it. */
public final class SavedPosition {
    public final LinearLayoutManager.SavedState value;

    public SavedPosition(final Parcel parcel) {
        value = LinearLayoutManager.SavedState.CREATOR.createFromParcel(parcel);
    }
}
