/*
 * Holds a span item's position, gap direction and per-span gaps, and writes them to a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for RecyclerView's StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem. */
public final class SpanItem implements Parcelable {
    public static final Parcelable.Creator<SpanItem> CREATOR = new TypedParcelCreator(12);

    public int position;
    public int gapDirection;
    public boolean hasGapAfter;
    public int[] gapPerSpan;

    @Override
    public int describeContents() {
        return 0;
    }

    // The same layout the merged CREATOR reads: the gap array is length-prefixed, 0 when absent.
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(position);
        dest.writeInt(gapDirection);
        dest.writeInt(hasGapAfter ? 1 : 0);
        if (gapPerSpan != null && gapPerSpan.length > 0) {
            dest.writeInt(gapPerSpan.length);
            dest.writeIntArray(gapPerSpan);
        } else {
            dest.writeInt(0);
        }
    }
}
