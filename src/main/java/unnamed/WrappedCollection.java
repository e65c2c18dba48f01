/*
 * Presents the values stored under one key of an AbstractMapBasedMultimap as a List, forwarding
 * each call to a delegate collection while keeping the multimap's shared size counter in step.
 * Each operation calls refreshDelegate first, so an empty root view picks up a collection later
 * stored under the key. A root view puts its delegate into the map when it gains its first value
 * and removes the key when it becomes empty. Sublists point to the root view as parent, so map
 * updates and freshness checks go through the root.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class WrappedCollection extends AbstractCollection implements List {
  public final Object key;
  /**
   * The backing collection for this view; refreshDelegate reassigns it only on a root view.
   */
  public Collection delegate;
  /**
   * Null for a root view; for a sublist, the root view it was taken from.
   */
  public final WrappedCollection parent;
  /**
   * The parent's delegate at construction. If the parent's delegate later differs, refreshDelegate
   * throws ConcurrentModificationException. Null for a root view.
   */
  public final Collection originalDelegate;
  public final AbstractMapBasedMultimap rootState;
  public final AbstractMapBasedMultimap sharedState;

  public WrappedCollection(
      AbstractMapBasedMultimap agent,
      Object cacheKey,
      List leadingSublist,
      WrappedCollection parent) {
    // Both fields hold the same multimap, so size changes made through either one update a single
    // counter.
    this.rootState = this.sharedState = agent;
    this.key = cacheKey;
    this.delegate = leadingSublist;
    this.parent = parent;
    this.originalDelegate = (parent == null) ? null : parent.delegate;
  }

  /**
   * If the delegate collection is empty, but the map has values for the key, replace the
   * delegate with the new collection for the key.
   *
   * <p>For a subcollection, refresh its ancestors and validate that the ancestors delegate
   * collection after refresh is the original delegate collection.
   *
   * @throws ConcurrentModificationException if the ancestors delegate collection after refresh is
   *     not the same collection that existed before.
   */
  public final void refreshDelegate() {
    if (parent != null) {
      parent.refreshDelegate();
      if (parent.delegate != originalDelegate) {
        throw new ConcurrentModificationException();
      }
    } else if (delegate.isEmpty()) {
      // Only an empty root delegate is swapped, and only for a non-null map entry. A non-empty
      // delegate is kept even if the map holds another collection.
      Collection newDelegate = (Collection) rootState.map.get(key);
      if (newDelegate != null) {
        delegate = newDelegate;
      }
    }
  }

  /**
   * If collection is empty, remove it from the map. For subcollections, check whether
   * the collection's ancestor collection is empty.
   */
  public final void removeIfEmpty() {
    if (parent != null) {
      parent.removeIfEmpty();
      return;
    }
    if (delegate.isEmpty()) {
      rootState.map.remove(key);
    }
  }

  /**
   * Stores the root's full delegate under the key, replacing any current mapping. A sublist
   * forwards the call to its parent, so the whole list is stored rather than the slice.
   */
  public final void addToMap() {
    if (parent != null) {
      parent.addToMap();
      return;
    }
    rootState.map.put(key, delegate);
  }

  @Override
  public final int size() {
    refreshDelegate();
    return delegate.size();
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    refreshDelegate();
    return delegate.equals(other);
  }

  @Override
  public final int hashCode() {
    refreshDelegate();
    return delegate.hashCode();
  }

  @Override
  public final String toString() {
    refreshDelegate();
    return delegate.toString();
  }

  @Override
  public final Iterator iterator() {
    refreshDelegate();
    return new WrappedIterator(this);
  }

  @Override
  public final boolean add(Object value) {
    refreshDelegate();
    // Emptiness is read before adding. When the first value goes into an empty delegate, addToMap
    // registers it, because removeIfEmpty takes empty collections out of the map.
    boolean wasEmpty = delegate.isEmpty();
    boolean changed = delegate.add(value);
    if (changed) {
      rootState.size++;
      if (wasEmpty) {
        addToMap();
      }
    }
    return changed;
  }

  @Override
  public final boolean contains(Object o) {
    refreshDelegate();
    return delegate.contains(o);
  }

  @Override
  public final boolean containsAll(Collection c) {
    refreshDelegate();
    return delegate.containsAll(c);
  }

  @Override
  public final boolean addAll(Collection elements) {
    if (elements.isEmpty()) {
      return false;
    }
    // Size changes by the actual growth. Example: oldSize 3 plus two new elements gives newSize 5,
    // so the total grows by 2. When oldSize is 0, the delegate is also put in the map.
    int oldSize = size(); // calls refreshDelegate()
    boolean changed = delegate.addAll(elements);
    if (changed) {
      int newSize = delegate.size();
      rootState.size += (newSize - oldSize);
      if (oldSize == 0) {
        addToMap();
      }
    }
    return changed;
  }

  @Override
  public final boolean addAll(int index, Collection elements) {
    if (elements.isEmpty()) {
      return false;
    }
    int oldSize = size(); // calls refreshDelegate()
    boolean changed = ((List) delegate).addAll(index, elements);
    if (changed) {
      int newSize = delegate.size();
      sharedState.size += (newSize - oldSize);
      if (oldSize == 0) {
        addToMap();
      }
    }
    return changed;
  }

  @Override
  public final boolean remove(Object o) {
    refreshDelegate();
    boolean changed = delegate.remove(o);
    if (changed) {
      rootState.size--;
      removeIfEmpty();
    }
    return changed;
  }

  @Override
  public final boolean removeAll(Collection c) {
    // An empty argument returns false before any refresh or size update.
    if (c.isEmpty()) {
      return false;
    }
    int oldSize = size(); // calls refreshDelegate()
    boolean changed = delegate.removeAll(c);
    if (changed) {
      int newSize = delegate.size();
      rootState.size += (newSize - oldSize);
      removeIfEmpty();
    }
    return changed;
  }

  @Override
  public final boolean retainAll(Collection c) {
    java.util.Objects.requireNonNull(c);
    // An empty argument removes every value, and removeIfEmpty then drops the key.
    int oldSize = size(); // calls refreshDelegate()
    boolean changed = delegate.retainAll(c);
    if (changed) {
      int newSize = delegate.size();
      rootState.size += (newSize - oldSize);
      removeIfEmpty();
    }
    return changed;
  }

  @Override
  public final void clear() {
    // Returns early when already empty, so neither the map nor the counter is touched.
    int oldSize = size(); // calls refreshDelegate()
    if (oldSize == 0) {
      return;
    }
    delegate.clear();
    rootState.size -= oldSize;
    removeIfEmpty();
  }

  @Override
  public final Object get(int index) {
    refreshDelegate();
    return ((List) delegate).get(index);
  }

  @Override
  public final int indexOf(Object o) {
    refreshDelegate();
    return ((List) delegate).indexOf(o);
  }

  @Override
  public final int lastIndexOf(Object o) {
    refreshDelegate();
    return ((List) delegate).lastIndexOf(o);
  }

  @Override
  public final ListIterator listIterator() {
    refreshDelegate();
    return new WrappedListIterator(this);
  }

  @Override
  public final ListIterator listIterator(int index) {
    refreshDelegate();
    return new WrappedListIterator(this, index);
  }

  @Override
  public final Object set(int index, Object element) {
    refreshDelegate();
    return ((List) delegate).set(index, element);
  }

  @Override
  public final List subList(int fromIndex, int toIndex) {
    refreshDelegate();
    List list = ((List) delegate).subList(fromIndex, toIndex);
    // The new view's parent is this view's parent if there is one, otherwise this view. Sublists
    // of sublists therefore also point directly at the root view.
    WrappedCollection ancestor = parent;
    if (ancestor == null) {
      ancestor = this;
    }
    // A random-access slice gets the RandomAccessWrappedList subclass; both kinds share the
    // multimap and key.
    boolean randomAccess = list instanceof RandomAccess;
    AbstractMapBasedMultimap state = this.sharedState;
    if (randomAccess) {
      return new RandomAccessWrappedList(state, key, list, ancestor);
    }
    return new WrappedCollection(state, key, list, ancestor);
  }

  @Override
  public final Object remove(int index) {
    refreshDelegate();
    Object removed = ((List) delegate).remove(index);
    // List.remove(int) either removes one element or throws, so on return the counter drops by
    // exactly one.
    sharedState.size--;
    removeIfEmpty();
    return removed;
  }

  @Override
  public final void add(int index, Object element) {
    refreshDelegate();
    boolean wasEmpty = delegate.isEmpty();
    ((List) delegate).add(index, element);
    sharedState.size++;
    if (wasEmpty) {
      addToMap();
    }
  }
}
