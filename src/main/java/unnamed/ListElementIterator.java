/*
 * Walks a SimpleArrayMap by index, yielding keys when kind is 0 and values otherwise, and can
 * remove the entry last returned. size is a snapshot taken at construction that each remove
 * decrements.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ListElementIterator implements Iterator {
    public boolean canRemove;
    public int index;
    public int kind;
    public androidx.collection.SimpleArrayMap owner;
    public int size;

    public ListElementIterator(androidx.collection.SimpleArrayMap owner, int kind) {
        this(owner.size());
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Leaves owner null and kind 0; the map constructor sets them afterwards.
     */
    public ListElementIterator(int size) {
        this.size = size;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.index;
        int currentKind = this.kind;
        androidx.collection.SimpleArrayMap listAccessor = this.owner;
        Object element = currentKind != 0 ? listAccessor.valueAt(i) : listAccessor.keyAt(i);
        this.index++;
        this.canRemove = true;
        return element;
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            Preconditions.throwIllegalState();
            return;
        }
        // Steps index back so the entry that shifts into the removed slot comes next: after next
        // returns slot 2, remove deletes it, index becomes 2 and the former slot 3 follows.
        int i = this.index - 1;
        this.index = i;
        int currentKind = this.kind;
        androidx.collection.SimpleArrayMap listAccessor = this.owner;
        switch (currentKind) {
            case 0:
                listAccessor.removeAt(i);
                break;
            default:
                listAccessor.removeAt(i);
                break;
        }
        this.size--;
        this.canRemove = false;
    }
}
