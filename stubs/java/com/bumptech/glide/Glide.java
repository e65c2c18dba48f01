/** Stand-in for Glide: the app's one image loader, with its memory cache, bitmap pool, fetch threads and the loads in flight. */
package com.bumptech.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BitmapCache;
import unnamed.CustomTarget;
import unnamed.GlideRequestBuilder;
import unnamed.ImageLoaderBuilder;
import unnamed.RequestManager;
import unnamed.SizedMemoryCache;

public final class Glide {
    public static volatile Glide glide;

    public final SizedMemoryCache memoryCache;
    public final BitmapCache pool;
    /** Glide's source executor: four threads fetch and decode. */
    public final ExecutorService executor = Executors.newFixedThreadPool(4);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The load in flight for each target, touched on the main thread only. */
    public final Map<CustomTarget, GlideRequestBuilder> running = new HashMap<>();

    public Glide(final SizedMemoryCache memoryCache, final BitmapCache pool) {
        this.memoryCache = memoryCache;
        this.pool = pool;
    }

    /** The module that Glide's annotation processor generates; null when the app has none. */
    public static GeneratedAppGlideModule getAnnotationGeneratedGlideModules(final Context context) {
        try {
            return (GeneratedAppGlideModule) Class.forName("com.bumptech.glide.GeneratedAppGlideModuleImpl")
                    .getDeclaredConstructor(Context.class).newInstance(context.getApplicationContext());
        } catch (ClassNotFoundException e) {
            Log.w("Glide", "Failed to find GeneratedAppGlideModule");
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("GeneratedAppGlideModuleImpl is implemented incorrectly", e);
        }
    }

    /** Stops the fetch threads and empties the memory cache; the next initializeGlide starts afresh. */
    public static void tearDown() {
        glide.executor.shutdownNow();
        glide.memoryCache.evictAll();
        glide = null;
    }

    public static void initializeGlide(final Context context, final ImageLoaderBuilder builder,
            final GeneratedAppGlideModule module) {
        if (module != null) {
            module.applyOptions(context, builder);
        }
        glide = new Glide(builder.memoryCache, builder.pool);
    }

    public static RequestManager with(final Context context) {
        return new RequestManager(glide, context);
    }
}
