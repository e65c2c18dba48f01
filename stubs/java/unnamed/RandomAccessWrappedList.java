/*
 * Extends WrappedCollection directly, where Guava's class extends WrappedList.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

/** Stand-in for Guava's AbstractMapBasedMultimap.RandomAccessWrappedList. */
public final class RandomAccessWrappedList extends WrappedCollection implements RandomAccess {

  public RandomAccessWrappedList(
      final AbstractMapBasedMultimap state, final Object key, final List delegate, final WrappedCollection ancestor) {
    super(state, key, delegate, ancestor);
  }
}
