/** Stand-in for Glide's Poolable: a key that goes back to the pool that made it. */
package unnamed;

public interface Poolable {
    void offer();
}
