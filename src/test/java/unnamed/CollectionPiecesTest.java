/*
 * Checks two collection pieces. SavedListState is written to an android.os.Parcel and read back
 * through its CREATOR, including its nested SpanItem list. WrappedCollection must keep an
 * AbstractMapBasedMultimap's key map and total size in step as values are added, and as they are
 * removed through a sublist.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollectionPiecesTest {
    @Test
    public void savedListStateComesBackFromAParcelWithItsCountedArrays() {
        final SpanItem item = new SpanItem();
        item.position = 7;
        item.hasGapAfter = true;
        item.gapPerSpan = new int[] {3, 4};
        final SavedListState state = new SavedListState();
        // A keyCount of 2 sends both keys into the parcel. values gets no count, so its count
        // stays 0.
        state.keyCount = 2;
        state.keys = new int[] {5, 9};
        state.repeat = true;
        state.items = new ArrayList();
        state.items.add(item);

        final Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Writing left the position at the end, and reading must start from the beginning.
        parcel.setDataPosition(0);
        final SavedListState read = SavedListState.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertArrayEquals(new int[] {5, 9}, read.keys);
        // A count of 0 writes no array, so none is read back.
        assertNull(read.values);
        assertTrue(read.repeat);
        assertFalse(read.shuffled);
        final SpanItem readItem = (SpanItem) read.items.get(0);
        assertEquals(7, readItem.position);
        assertTrue(readItem.hasGapAfter);
        assertArrayEquals(new int[] {3, 4}, readItem.gapPerSpan);
    }

    @Test
    public void wrappedListKeepsTheMultimapEntryAndCountInStep() {
        final AbstractMapBasedMultimap state = new AbstractMapBasedMultimap(new HashMap());
        final WrappedCollection values = new WrappedCollection(state, "k", new ArrayList(), null);

        values.add("a");
        values.add("b");
        assertEquals(2, state.size);
        // After the adds, the map holds the wrapper's own backing list under "k", and the total
        // size counts both values.
        assertEquals(values.delegate, state.map.get("k"));

        // Emptying it through a sublist drops the key from the map.
        final List head = values.subList(0, 2);
        head.clear();
        assertEquals(0, state.size);
        assertFalse(state.map.containsKey("k"));
    }
}
