/** Stand-in for Guava's Ordering: the natural order and its reverse. */
package unnamed;

import com.google.common.collect.Ordering;

import java.util.Comparator;

public final class SortOrder {
    public static final Comparator NATURAL = Ordering.natural();
    public static final Comparator REVERSED = Ordering.natural().reverse();
}
