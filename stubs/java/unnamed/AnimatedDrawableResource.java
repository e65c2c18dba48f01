/** Stand-in for Glide's AnimatedImageDrawableResource: a decoded animation, stopped when recycled. */
package unnamed;

import android.graphics.drawable.AnimatedImageDrawable;

public final class AnimatedDrawableResource implements LoadedResource {
    public final AnimatedImageDrawable drawable;

    public AnimatedDrawableResource(final AnimatedImageDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public AnimatedImageDrawable get() {
        return drawable;
    }

    @Override
    public void recycle() {
        drawable.stop();
        drawable.clearAnimationCallbacks();
    }
}
