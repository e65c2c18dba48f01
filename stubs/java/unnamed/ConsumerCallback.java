/** Stand-in for media3's util Consumer: accepts one value. */
package unnamed;

public interface ConsumerCallback {
    void accept(Object value);
}
