/** Stand-in for media3's Assertions and DataSourceUtil, and Guava's Lists.transform, which R8 merged into one static class. */
package unnamed;

import java.io.IOException;
import java.util.AbstractList;
import java.util.List;

public final class Assertions {
    public static void checkArgument(final boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }

    public static void checkArgument(final String message, final boolean expression) {
        if (!expression) throw new IllegalArgumentException(message);
    }

    public static <T> T checkNotNull(final T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }

    public static void checkState(final boolean expression) {
        if (!expression) throw new IllegalStateException();
    }

    public static int checkIndex(final int index, final int size) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException();
        return index;
    }

    // Closes a data source, ignoring a failure to close.
    public static void closeQuietly(final DataSource dataSource) {
        try {
            if (dataSource != null) dataSource.close();
        } catch (IOException e) {
            // Nothing is left to do with a source that fails to close.
        }
    }

    public static void closeSource(final DataSource dataSource) {
        closeQuietly(dataSource);
    }

    /** A live view of the list with each element mapped through the function. */
    public static List<Object> transform(final List<?> list, final ItemFunction function) {
        return new AbstractList<Object>() {
            @Override
            public Object get(final int index) {
                return function.apply(list.get(index));
            }

            @Override
            public int size() {
                return list.size();
            }
        };
    }
}
