/*
 * Rebuilds parcelled objects of many unrelated types through one Parcelable.Creator, with the
 * integer kind picking the type. Most kinds hand the Parcel to a class's own constructor or to a
 * library CREATOR; kinds 5, 6, 7, 12, 13 and 15 read their fields inline here. Those inline reads
 * must follow the exact order and encoding the writing side used.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.media3.extractor.metadata.id3.TextInformationFrame;
import androidx.media3.extractor.metadata.mp4.SlowMotionData;
import androidx.media3.extractor.metadata.scte35.SpliceNullCommand;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

/**
 * One Parcelable.Creator serves many types, picked by kind. createFromParcel and newArray must map
 * each kind to the same class, and any unknown kind falls to SchemeData in both.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
    /**
     * Fixed at construction, and the same value is used by both methods so each kind's creator and
     * array type agree.
     */
    public final int kind;

    public TypedParcelCreator(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = this.kind;
        boolean yes = true;
        switch (i) {
            case 0:
                return new MediaItemData(parcel);
            case 1:
                return PlaybackStateCompat.CREATOR.createFromParcel(parcel);
            case 2:
                return new QueueEntryData(parcel);
            case 3:
                return new SessionTokenData(parcel);
            case 4:
                return RatingCompat.CREATOR.createFromParcel(parcel);
            case 5:
                ResultReceiverParcel resultReceiver = new ResultReceiverParcel();
                // A null binder leaves the receiver field null.
                IBinder binder = parcel.readStrongBinder();
                ResultReceiverBinder receiver = null;
                if (binder != null) {
                    // If the binder lives in this process and answers with a ResultReceiverBinder,
                    // that object is used directly; otherwise the binder is wrapped in a proxy
                    // that keeps it as remote.
                    IInterface localInterface = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
                    if (localInterface == null || !(localInterface instanceof ResultReceiverBinder)) {
                        ResultReceiverProxy proxy = new ResultReceiverProxy();
                        proxy.remote = binder;
                        receiver = proxy;
                    } else {
                        receiver = (ResultReceiverBinder) localInterface;
                    }
                }
                resultReceiver.receiver = receiver;
                return resultReceiver;
            case 6:
                ArrayList segments = new ArrayList();
                // The list elements are read using SegmentData's class loader, the type built by
                // kind 7.
                parcel.readList(segments, SegmentData.class.getClassLoader());
                return new SlowMotionData(segments);

            case 7:
                // Fields are read as start, end, value, though the constructor takes value first;
                // the read order is the written order, not the argument order.
                long segmentStart = parcel.readLong();
                long segmentEnd = parcel.readLong();
                int segmentValue = parcel.readInt();
                return new SegmentData(segmentValue, segmentStart, segmentEnd);
            case 8:
                return new MotionMetadata(parcel);
            case 9:
                return new TrackMetadata(parcel);
            case 10:
                return new SpliceNullCommand();
            case 11:
                return new StreamMetadata(parcel);
            case 12:
                SpanItem item = new SpanItem();
                item.position = parcel.readInt();
                item.gapDirection = parcel.readInt();
                // Booleans travel as ints; only an exact 1 yields true, so 0 or any other value
                // gives false.
                item.hasGapAfter = parcel.readInt() != 1 ? false : yes;
                int gapCount = parcel.readInt();
                // A count of zero or less reads no array and leaves gapPerSpan unset.
                if (gapCount > 0) {
                    item.gapPerSpan = new int[gapCount];
                    parcel.readIntArray(item.gapPerSpan);
                }
                return item;

            case 13:
                SavedListState state = new SavedListState();
                state.mode = parcel.readInt();
                state.index = parcel.readInt();
                // The counts are stored even when zero or negative, but the arrays are only
                // allocated and read for positive counts; e.g. keyCount 3 reads three ints into
                // keys.
                int keyCount = parcel.readInt();
                state.keyCount = keyCount;
                if (keyCount > 0) {
                    state.keys = new int[keyCount];
                    parcel.readIntArray(state.keys);
                }
                int valueCount = parcel.readInt();
                state.valueCount = valueCount;
                if (valueCount > 0) {
                    state.values = new int[valueCount];
                    parcel.readIntArray(state.values);
                }
                // The three flags follow the arrays and are each true only for an int equal to 1.
                state.shuffled = parcel.readInt() == 1;
                state.repeat = parcel.readInt() == 1;
                state.muted = parcel.readInt() != 1 ? false : yes;
                // The item list comes last and is read with SpanItem's class loader, the type that
                // kind 12 builds.
                state.items = parcel.readArrayList(SpanItem.class.getClassLoader());
                return state;

            case 14:
                return new SavedPosition(parcel);
            case 15:
                String id = parcel.readString();
                // getClass() throws NullPointerException if the id is null; the description may be
                // null; the values array is checked the same way before the list is made.
                id.getClass();
                String description = parcel.readString();
                String[] values = parcel.createStringArray();
                values.getClass();
                // The values become an immutable copy held by the frame.
                return new TextInformationFrame(id, description, ImmutableList.copyOf(values));

            case 16:
                // Java evaluates arguments left to right, so the first long read is the first
                // constructor argument.
                return new TimeSignalCommand(parcel.readLong(), parcel.readLong());
            case 17:
                return new SavedViewState(parcel);
            case 18:
                return new ParcelRecord(parcel);
            default:
                // Kind 19 and any other unlisted value, negatives included, parse as SchemeData.
                return new SchemeData(parcel);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        // Each case returns an array of the class that createFromParcel builds for the same kind,
        // so an array typed this way can hold what that kind produces.
        switch (this.kind) {
            case 0:
                return new MediaItemData[i];
            case 1:
                return new PlaybackStateCompat[i];
            case 2:
                return new QueueEntryData[i];
            case 3:
                return new SessionTokenData[i];
            case 4:
                return new RatingCompat[i];
            case 5:
                return new ResultReceiverParcel[i];
            case 6:
                return new SlowMotionData[i];
            case 7:
                return new SegmentData[i];
            case 8:
                return new MotionMetadata[i];
            case 9:
                return new TrackMetadata[i];
            case 10:
                return new SpliceNullCommand[i];
            case 11:
                return new StreamMetadata[i];
            case 12:
                return new SpanItem[i];
            case 13:
                return new SavedListState[i];
            case 14:
                return new SavedPosition[i];
            case 15:
                return new TextInformationFrame[i];
            case 16:
                return new TimeSignalCommand[i];
            case 17:
                return new SavedViewState[i];
            case 18:
                return new ParcelRecord[i];
            default:
                return new SchemeData[i];
        }
    }
}
