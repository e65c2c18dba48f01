/*
 * Wraps a media3 FlagSet, adds an any-of membership check and delegates equality and hashing to
 * the wrapped set.
 */
package unnamed;

public final class FlagSet {
    public final androidx.media3.common.FlagSet flags;

    public FlagSet(androidx.media3.common.FlagSet flags) {
        this.flags = flags;
    }

    /**
     * Returns true at the first value the wrapped set contains. No arguments, or no value present,
     * gives false.
     */
    public final boolean containsAny(int... values) {
        for (int value : values) {
            if (!flags.contains(value)) continue;
            return true;
        }
        return false;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FlagSet)) {
            return false;
        }
        FlagSet otherSet = (FlagSet)other;
        return flags.equals(otherSet.flags);
    }

    @Override
    public final int hashCode() {
        return flags.hashCode();
    }
}
