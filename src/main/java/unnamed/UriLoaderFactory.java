/*
 * Loader for Uri models with the android.resource, content or file schemes. handles filters models
 * by scheme. buildLoadData pairs a ModelKey for the uri with a fetcher chosen by the factory's
 * kind, and that fetcher reads through the factory's ContentResolver.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.Collections;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class UriLoaderFactory implements DataModelLoader {

    /**
     * Unmodifiable, so this shared static set cannot change at run time.
     */
    public static final Set<String> supportedSchemes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            ContentResolver.SCHEME_ANDROID_RESOURCE, ContentResolver.SCHEME_CONTENT,
            ContentResolver.SCHEME_FILE)));

    public final UriFetcherFactory context;

    public UriLoaderFactory(UriFetcherFactory context) {
        this.context = context;
    }

    @Override
    public final boolean handles(Object model) {
        // The model must be a Uri; a uri with no scheme is not handled.
        return supportedSchemes.contains(((Uri) model).getScheme());
    }

    @Override
    public final CacheKeyHolder buildLoadData(Object model, int width, int height, DecodeOptions options) {
        Uri uri = (Uri) model;
        ModelKey key = new ModelKey(uri);
        UriDataFetcher fetcher;
        // the factory kind selects which fetcher reads the uri
        switch (this.context.kind) {
            // Kinds 2 and 3 use the same fetcher type and differ only by the 0 or 1 flag; any
            // other kind falls through to ResolverUriFetcher.
            case 2:
                fetcher = new ContentUriFetcher(this.context.contentResolver, uri, 0);
                break;
            case 3:
                fetcher = new ContentUriFetcher(this.context.contentResolver, uri, 1);
                break;
            default:
                fetcher = new ResolverUriFetcher(1, uri, this.context.contentResolver);
                break;
        }

        return new CacheKeyHolder(key, fetcher);
    }
}
