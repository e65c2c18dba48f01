/** Stand-in for Glide's ModelLoader: turns a model it handles into a key and a fetcher for its data. */
package unnamed;

public interface DataModelLoader {
    boolean handles(Object model);

    CacheKeyHolder buildLoadData(Object model, int width, int height, DecodeOptions options);
}
