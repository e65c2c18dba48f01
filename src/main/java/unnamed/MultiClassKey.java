/*
 * Mutable key of three classes with value-based equality, where only the third class may be null.
 */
package unnamed;

/** A key made of up to three classes; the third one may be null. */
public final class MultiClassKey {
    /**
     * Fields are public and mutable, and the no-argument constructor leaves them null; changing
     * them while the key sits in a hashed collection changes its hash.
     */
    public Class<?> first;
    public Class<?> second;
    public Class<?> third;

    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public MultiClassKey() {}

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        MultiClassKey other = (MultiClassKey) obj;

        // first and second must be non-null here and in hashCode, while third is compared
        // null-safely through ObjectsUtil.equal.
        return first.equals(other.first)
                && second.equals(other.second)
                && ObjectsUtil.equal(third, other.third);
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The third class is left out of the text.
        return "MultiClassKey{" + "first=" + first + ", second=" + second + '}';
    }
}
