/** Stand-in for Glide's RequestBuilder and its request: the options of one image load, and the load (memory cache, or fetch over HTTP, decode, transform) into a target. */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

public final class GlideRequestBuilder {
    public final RequestManager manager;
    public final String model;
    public final DecodeOptions options = new DecodeOptions();
    /** Zero until override: the target's size then applies. */
    public int overrideWidth;
    public int overrideHeight;
    public BitmapTransform transformation;
    public Drawable placeholder;
    public Drawable errorDrawable;
    public GlideRequestBuilder errorBuilder;
    public RequestListener listener;
    public CustomTarget target;
    public Future<?> job;

    public GlideRequestBuilder(final RequestManager manager, final String model) {
        this.manager = manager;
        this.model = model;
    }

    public GlideRequestBuilder override(final int width, final int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    public GlideRequestBuilder centerCrop() {
        transformation = new CenterCrop();
        return this;
    }

    public GlideRequestBuilder fitCenter() {
        transformation = new FitCenter(false);
        return this;
    }

    public GlideRequestBuilder centerInside() {
        transformation = new FitCenter(true);
        return this;
    }

    public GlideRequestBuilder placeholder(final Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    public GlideRequestBuilder error(final Drawable drawable) {
        errorDrawable = drawable;
        return this;
    }

    /** A load that takes over the target when this one fails. */
    public GlideRequestBuilder error(final GlideRequestBuilder builder) {
        errorBuilder = builder;
        return this;
    }

    public GlideRequestBuilder set(final String option, final Object value) {
        options.values.put(option, value);
        return this;
    }

    public GlideRequestBuilder listener(final RequestListener requestListener) {
        listener = requestListener;
        return this;
    }

    public void into(final ImageView view) {
        // Glide's into(ImageView) adds a center-crop or fit-center from the view's scale type when
        // no transformation was chosen; this stub passes the view on with the transformation as
        // set.
        into(new ImageViewTarget(view));
    }

    /** A hit in the memory cache is shown at once; otherwise the placeholder shows until a fetch thread is done. */
    public void into(final CustomTarget customTarget) {
        Glide glide = manager.glide;
        target = customTarget;
        GlideRequestBuilder previous = glide.running.remove(customTarget);
        if (previous != null) {
            previous.job.cancel(true);
        }
        int width = overrideWidth > 0 ? overrideWidth : customTarget.width;
        int height = overrideHeight > 0 ? overrideHeight : customTarget.height;
        // Unlike Glide's EngineKey, this key leaves out the options set through set(), so loads of
        // one model and size that differ only in options share a cached bitmap.
        List<Object> key = Arrays.asList(model, width, height, transformation);
        Bitmap cached = glide.memoryCache.get(key);
        if (cached != null) {
            onResourceReady(cached);
            return;
        }
        customTarget.onLoadStarted(placeholder);
        glide.running.put(customTarget, this);
        // Unlike Glide, there is no disk cache: a miss in the memory cache always goes to the
        // network.
        job = glide.executor.submit(() -> load(key, width, height));
    }

    /** On a fetch thread: the finished bitmap goes to the memory cache, and the outcome to the main thread. */
    public void load(final List<Object> key, final int width, final int height) {
        Glide glide = manager.glide;
        try {
            Bitmap source = (Bitmap) new BitmapDecoder().decode(fetch(), width, height, options).get();
            Bitmap bitmap = source;
            if (transformation != null) {
                bitmap = transformation.transform(glide.pool, source,
                        width == DecodeSizeListener.SIZE_ORIGINAL ? source.getWidth() : width,
                        height == DecodeSizeListener.SIZE_ORIGINAL ? source.getHeight() : height);
                if (bitmap != source) {
                    glide.pool.put(source);
                }
            }
            glide.memoryCache.put(key, bitmap);
            Bitmap result = bitmap;
            glide.mainHandler.post(() -> {
                if (finish()) {
                    onResourceReady(result);
                }
            });
        } catch (IOException e) {
            glide.mainHandler.post(() -> {
                if (finish()) {
                    onLoadFailed(e);
                }
            });
        }
    }

    /** Glide's HttpUrlFetcher: the body of a 2xx answer, with the TIMEOUT option for connect and read. */
    public ByteBuffer fetch() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(model).openConnection();
        int timeout = (Integer) options.values.getOrDefault(DecodeOptions.TIMEOUT, 2500);
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        try {
            int status = connection.getResponseCode();
            // Glide's HttpUrlFetcher follows 3xx redirects itself; here any status outside 2xx
            // fails, after whatever redirects HttpURLConnection follows on its own.
            if (status / 100 != 2) {
                throw new IOException("Http request failed with status code: " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                return ByteBuffers.readToDirectBuffer(in);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** True when this load still owns its target: not cleared, nor replaced by a newer load. */
    public boolean finish() {
        if (manager.glide.running.get(target) != this) {
            return false;
        }
        manager.glide.running.remove(target);
        return true;
    }

    public void onResourceReady(final Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(manager.context.getResources(), bitmap);
        if (listener == null || !listener.onResourceReady(drawable, model)) {
            target.onResourceReady(drawable);
        }
    }

    public void onLoadFailed(final IOException e) {
        if (listener != null && listener.onLoadFailed(e, model)) {
            return;
        }
        if (errorBuilder != null) {
            errorBuilder.into(target);
        } else {
            target.onLoadFailed(errorDrawable);
        }
    }
}
