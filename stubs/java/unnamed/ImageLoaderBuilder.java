/** Stand-in for Glide's GlideBuilder: the memory cache and bitmap pool that Glide is built with. */
package unnamed;

public final class ImageLoaderBuilder {
    public SizedMemoryCache memoryCache;
    public BitmapCache pool;
}
