/** Stand-in for Guava's ComparisonChain: holds the real chain. */
package unnamed;

import com.google.common.collect.ComparisonChain;

import java.util.Comparator;

public final class CompareChain {
    public static final CompareChain START = new CompareChain(ComparisonChain.start());

    public final ComparisonChain chain;

    public CompareChain(final ComparisonChain chain) {
        this.chain = chain;
    }

    public CompareChain compareFalseFirst(final boolean left, final boolean right) {
        return new CompareChain(chain.compareFalseFirst(left, right));
    }

    public CompareChain compareTrueFirst(final boolean left, final boolean right) {
        return new CompareChain(chain.compareTrueFirst(left, right));
    }

    public CompareChain compareInts(final int left, final int right) {
        return new CompareChain(chain.compare(left, right));
    }

    @SuppressWarnings("unchecked")
    public CompareChain compareWith(final Object left, final Object right, final Comparator comparator) {
        return new CompareChain(chain.compare(left, right, comparator));
    }

    public int result() {
        return chain.result();
    }
}
