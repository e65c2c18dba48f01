/*
 * Holds a saved list and playback state as a Parcelable, written in a fixed order. The creator
 * must read the fields back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SavedListState implements Parcelable {

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        dst.writeInt(mode);
        dst.writeInt(index);
        dst.writeInt(keyCount);
        // The arrays are written only when their count is positive, so a reader must read the
        // count first to know whether an array follows.
        if (keyCount > 0) dst.writeIntArray(keys);
        dst.writeInt(valueCount);
        if (valueCount > 0) dst.writeIntArray(values);
        // Booleans are stored as ints, 1 or 0.
        dst.writeInt(shuffled ? 1 : 0);
        dst.writeInt(repeat ? 1 : 0);
        dst.writeInt(muted ? 1 : 0);
        dst.writeList(items);
    }

    public static final Parcelable.Creator<SavedListState>
        CREATOR = new TypedParcelCreator(13);

    public int mode, index, valueCount, keyCount;
    public int[] keys, values;

    public ArrayList items;

    public boolean shuffled, repeat, muted;
}
