/** Stand-in for Glide's Resource: a decoded image and the way to free it. */
package unnamed;

public interface LoadedResource {
    Object get();

    void recycle();
}
