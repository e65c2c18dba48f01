/** Stand-in for Glide's RequestManager: starts loads in one context and clears what a target shows. */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class RequestManager {
    public final Glide glide;
    public final Context context;

    public RequestManager(final Glide glide, final Context context) {
        this.glide = glide;
        this.context = context;
    }

    public GlideRequestBuilder load(final String url) {
        return new GlideRequestBuilder(this, url);
    }

    public void clear(final ImageView view) {
        clear(new ImageViewTarget(view));
    }

    /** Cancels the target's load in flight, if any, and empties the target. */
    public void clear(final CustomTarget target) {
        GlideRequestBuilder request = glide.running.remove(target);
        if (request != null) {
            request.job.cancel(true);
        }
        target.onLoadCleared(null);
    }
}
