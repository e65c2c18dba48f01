/*
 * Yields every value of a multimap whose backing map holds one collection per key, walking the
 * values key by key. An outer iterator runs over the map's entries, and an inner iterator runs
 * over the collection of the entry currently in use. next swaps in a new inner iterator only when
 * the current one is used up. remove goes through the inner iterator and keeps owner.size in step,
 * so it is meant to follow a call to next.
 */
package unnamed;

import java.util.Objects;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class FlatteningIterator implements Iterator {
    public final AbstractMapBasedMultimap owner;
    public final Iterator outerIterator;
    public Object currentKey;
    public Collection currentValues;
    public Iterator innerIterator;

    public FlatteningIterator(AbstractMapBasedMultimap owner) {
        this.owner = owner;
        this.outerIterator = owner.map.entrySet().iterator();
        this.currentKey = null;
        this.currentValues = null;
        // Starting with an empty inner iterator makes the first call to next load the first map
        // entry.
        this.innerIterator = java.util.Collections.emptyIterator();
    }

    @Override
    public final boolean hasNext() {
        return this.outerIterator.hasNext() || this.innerIterator.hasNext();
    }

    @Override
    public final Object next() {
        // The outer iterator is advanced only after the current collection is used up, so values
        // of one key come out together before the next key's.
        if (!this.innerIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) this.outerIterator.next();
            this.currentKey = entry.getKey();
            Collection collection = (Collection) entry.getValue();
            this.currentValues = collection;
            this.innerIterator = collection.iterator();
        }
        return this.innerIterator.next();
    }

    @Override
    public final void remove() {
        this.innerIterator.remove();
        Collection collection = this.currentValues;
        Objects.requireNonNull(collection);
        // An entry whose collection has just become empty is dropped, which keeps hasNext
        // accurate. owner.size drops by one for each removed element.
        if (collection.isEmpty()) {
            this.outerIterator.remove();
        }
        this.owner.size--;
    }
}
