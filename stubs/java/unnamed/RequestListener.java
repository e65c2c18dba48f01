/** Stand-in for Glide's RequestListener: told how a load ended; returning true keeps the result from the target. */
package unnamed;

import android.graphics.drawable.Drawable;

public interface RequestListener {
    boolean onLoadFailed(Exception e, Object model);

    boolean onResourceReady(Drawable resource, Object model);
}
