/** Stand-in for media3's BaseMediaChunkIterator: walks the chunk indices from fromIndex to toIndex. */
package unnamed;

import java.util.NoSuchElementException;

public abstract class BoundedIndexIterator {
    public final long fromIndex;
    public final long toIndex;
    public long currentIndex;

    public BoundedIndexIterator(final long fromIndex, final long toIndex) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.currentIndex = fromIndex - 1;
    }

    /** Moves to the next chunk; false once past toIndex. */
    public boolean next() {
        currentIndex++;
        return currentIndex <= toIndex;
    }

    public abstract long getStartUs();

    public abstract long getEndUs();

    public void checkInBounds() {
        if (currentIndex < fromIndex || currentIndex > toIndex) {
            throw new NoSuchElementException();
        }
    }
}
