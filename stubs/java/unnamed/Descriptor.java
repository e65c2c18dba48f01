/** Stand-in for media3's DASH Descriptor: a scheme's value. */
package unnamed;

public final class Descriptor {
    public final String value;

    public Descriptor(final String value) {
        this.value = value;
    }
}
