/** Stand-in for a library entry that carries a payload, which must not be null. */
package unnamed;

public final class EntryHolder {
    public final Object payload;

    public EntryHolder(final Object payload) {
        this.payload = payload;
    }
}
