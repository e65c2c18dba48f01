package unnamed;

import java.util.Iterator;

/** Stand-in for the FluentIterable that Guava's Iterables.skip returns. */
public final class EntryCollection implements Iterable {
  public final Iterable source;
  public final int skip;

  public EntryCollection(final Iterable source, final int skip) {
    this.source = source;
    this.skip = skip;
  }

  @Override
  public Iterator iterator() {
    return new IndexedIterator(this);
  }
}
