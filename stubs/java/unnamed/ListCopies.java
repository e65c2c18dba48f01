/** Stand-in for Guava's ImmutableList.copyOf. */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.Collection;

public final class ListCopies {

    public static ImmutableList<Object> copyOf(final Collection<?> items) {
        return ImmutableList.copyOf(items);
    }
}
