/** Stand-in for Glide's CustomTarget: where a load of a given size goes, told when it starts, ends and is cleared. */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class CustomTarget {
    public final int width;
    public final int height;

    public CustomTarget(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void onResourceReady(Drawable resource);

    /** The resource given earlier must no longer be shown. */
    public abstract void onLoadCleared(Drawable placeholder);

    /** Glide's CustomTarget does nothing here unless a subclass overrides it. */
    public void onLoadStarted(final Drawable placeholder) {
    }

    /** Glide's CustomTarget does nothing here unless a subclass overrides it. */
    public void onLoadFailed(final Drawable errorDrawable) {
    }
}
