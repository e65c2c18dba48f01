/*
 * Read-only iterator over one of three sources, fixed by the constructor used: a Sized collection
 * or an object array walked by index, or an EntryCollection's iterator with its first skip
 * elements dropped. position counts elements returned for the first two kinds and elements still
 * to skip for the third. That skipping happens lazily in whichever of hasNext or next runs first.
 * remove throws for every kind.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class IndexedIterator implements Iterator {
    public final int kind;
    public final Object source;
    public int position;

    public IndexedIterator(Sized sized) {
        this.kind = 0;
        this.source = sized;
    }

    public IndexedIterator(Object[] array) {
        this.kind = 1;
        // Touches the array so a null one fails at construction rather than on first use.
        array.getClass();
        this.source = array;
    }

    public IndexedIterator(EntryCollection entryCollection) {
        this.kind = 2;
        this.source = entryCollection.source.iterator();
        // position starts as the number of leading elements to drop.
        this.position = entryCollection.skip;
    }

    @Override
    public final boolean hasNext() {
        boolean hasMore;
        Object obj = this.source;
        switch (this.kind) {
            case 0:
                return this.position < ((Sized) obj).size();
            case 1:
                return this.position < ((Object[]) obj).length;
            default:
                // Skip the leading entries before reporting availability
                while (true) {
                    int i = this.position;
                    // E.g. skip 2 over a, b, c: the first hasNext discards a and b, ends with
                    // position 0 and reports true for c; if the source runs dry while skipping,
                    // the loop stops and false is returned.
                    if (i > 0) {
                        Iterator it = (Iterator) obj;
                        if (!it.hasNext()) {
                            break;
                        }
                        it.next();
                        this.position--;
                    } else {
                        break;
                    }
                }
                hasMore = ((Iterator) obj).hasNext();
                return hasMore;
        }
    }

    @Override
    public final Object next() {
        Object element;
        Object obj = this.source;
        switch (this.kind) {
            case 0:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                element = ((Sized) obj).get(this.position);
                this.position++;
                return element;
            case 1:
                try {
                    // Relies on the array bounds check and rethrows it as NoSuchElementException
                    // with the same message.
                    element = ((Object[]) obj)[this.position];
                    this.position++;
                    return element;
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw new NoSuchElementException(e.getMessage());
                }
            default:
                // Repeats the skip so next works even when hasNext was never called.
                while (true) {
                    int i = this.position;
                    if (i <= 0) {
                        break;
                    }
                    Iterator it = (Iterator) obj;
                    if (!it.hasNext()) {
                        break;
                    }
                    it.next();
                    this.position--;
                }
                return ((Iterator) obj).next();
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
