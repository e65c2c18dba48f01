/** Stand-in for Guava's ImmutableList.copyOf over an array. */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class Strings {
    private Strings() {
    }

    public static <T> List<T> toList(final T[] items) {
        return ImmutableList.copyOf(items);
    }
}
