package unnamed;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

/** Stand-in for Guava's AbstractMapBasedMultimap.WrappedCollection.WrappedIterator. */
public class WrappedIterator implements Iterator {
  public final WrappedCollection owner;
  public final Iterator delegateIterator;
  public final Collection originalDelegate;

  public WrappedIterator(final WrappedCollection owner) {
    this(owner, owner.delegate instanceof List
        ? ((List) owner.delegate).listIterator() : owner.delegate.iterator());
  }

  public WrappedIterator(final WrappedCollection owner, final Iterator delegateIterator) {
    this.owner = owner;
    this.originalDelegate = owner.delegate;
    this.delegateIterator = delegateIterator;
  }

  // Fails once the collection under the key was replaced since this iterator was made.
  final void validateIterator() {
    owner.refreshDelegate();
    if (owner.delegate != originalDelegate) {
      throw new ConcurrentModificationException();
    }
  }

  @Override
  public boolean hasNext() {
    validateIterator();
    return delegateIterator.hasNext();
  }

  @Override
  public Object next() {
    validateIterator();
    return delegateIterator.next();
  }

  @Override
  public void remove() {
    delegateIterator.remove();
    owner.rootState.size--;
    owner.removeIfEmpty();
  }
}
