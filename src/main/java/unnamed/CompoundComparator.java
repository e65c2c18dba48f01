/*
 * Orders two objects by asking a fixed pair of comparators in turn: the first nonzero answer is
 * the result, and objects tied under both compare as 0. Equality and the hash code are both
 * computed element by element over that comparator array.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

public final class CompoundComparator extends OrderingBase implements Serializable {
    /**
     * Position in the array sets priority: index 0 decides, and index 1 is consulted only when
     * index 0 reports a tie.
     */
    public final Comparator[] comparators;

    public CompoundComparator(Comparator first, Comparator second) {
        super(0);
        Comparator[] comparatorArr = new Comparator[2];
        this.comparators = comparatorArr;
        comparatorArr[0] = first;
        comparatorArr[1] = second;
    }

    @Override
    public final int compare(Object first, Object second) {
        int i = 0;
        while (true) {
            Comparator[] comparatorArr = this.comparators;
            if (i >= comparatorArr.length) {
                return 0;
            }
            // Example: if comparators[0] returns 0 and comparators[1] returns -3, the second pass
            // returns -3; had both returned 0, i would reach 2 and the method would return 0.
            int compare = comparatorArr[i].compare(first, second);
            if (compare != 0) {
                return compare;
            }
            i++;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CompoundComparator) {
            return Arrays.equals(this.comparators, ((CompoundComparator) obj).comparators);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.comparators);
    }

    @Override
    public final String toString() {
        return UrlBuilder.appendAll(new StringBuilder("Ordering.compound("), Arrays.toString(this.comparators), ")");
    }
}
