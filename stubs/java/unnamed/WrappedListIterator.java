package unnamed;

import java.util.List;
import java.util.ListIterator;

/** Stand-in for Guava's AbstractMapBasedMultimap.WrappedList.WrappedListIterator. */
public final class WrappedListIterator extends WrappedIterator implements ListIterator {

  public WrappedListIterator(final WrappedCollection owner) {
    super(owner, ((List) owner.delegate).listIterator());
  }

  public WrappedListIterator(final WrappedCollection owner, final int index) {
    super(owner, ((List) owner.delegate).listIterator(index));
  }

  private ListIterator delegateListIterator() {
    validateIterator();
    return (ListIterator) delegateIterator;
  }

  @Override
  public boolean hasPrevious() {
    return delegateListIterator().hasPrevious();
  }

  @Override
  public Object previous() {
    return delegateListIterator().previous();
  }

  @Override
  public int nextIndex() {
    return delegateListIterator().nextIndex();
  }

  @Override
  public int previousIndex() {
    return delegateListIterator().previousIndex();
  }

  @Override
  public void set(final Object value) {
    delegateListIterator().set(value);
  }

  @Override
  public void add(final Object value) {
    final boolean wasEmpty = owner.isEmpty();
    delegateListIterator().add(value);
    owner.rootState.size++;
    if (wasEmpty) {
      owner.addToMap();
    }
  }
}
