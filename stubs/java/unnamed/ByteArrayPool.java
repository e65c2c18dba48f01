/** Stand-in for Glide's ArrayPool: keeps returned byte arrays, up to a byte budget, for the next reader. */
package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class ByteArrayPool {
    public final int maxBytes;
    private final ArrayDeque<byte[]> arrays = new ArrayDeque<>();
    private int pooledBytes;

    public ByteArrayPool(final int maxBytes) {
        this.maxBytes = maxBytes;
    }

    /** A pooled array of at least size bytes, or a new one. */
    public synchronized byte[] get(final int size) {
        for (Iterator<byte[]> it = arrays.iterator(); it.hasNext(); ) {
            byte[] array = it.next();
            if (array.length >= size) {
                it.remove();
                pooledBytes -= array.length;
                return array;
            }
        }
        return new byte[size];
    }

    /** Arrays that would go over the budget are left to the collector. */
    public synchronized void put(final byte[] array) {
        if (pooledBytes + array.length <= maxBytes) {
            arrays.addFirst(array);
            pooledBytes += array.length;
        }
    }
}
