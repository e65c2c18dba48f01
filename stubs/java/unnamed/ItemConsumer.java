/** Stand-in for a library Consumer: accepts one value. */
package unnamed;

public interface ItemConsumer {
    void accept(Object value);
}
