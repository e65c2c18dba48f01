/** Stand-in for Glide's DrawableImageViewTarget: shows each drawable of a load in an ImageView, sized as the view is laid out. */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageViewTarget extends CustomTarget {
    public final ImageView view;

    /** A view not laid out yet gets the image at its own size, and scales it itself. */
    public ImageViewTarget(final ImageView view) {
        super(view.getWidth() > 0 ? view.getWidth() : DecodeSizeListener.SIZE_ORIGINAL,
                view.getHeight() > 0 ? view.getHeight() : DecodeSizeListener.SIZE_ORIGINAL);
        this.view = view;
    }

    @Override
    public void onLoadStarted(final Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onResourceReady(final Drawable resource) {
        view.setImageDrawable(resource);
    }

    @Override
    public void onLoadFailed(final Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public void onLoadCleared(final Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    /** One view is one target, so a new load into it replaces the one in flight. */
    @Override
    public boolean equals(final Object other) {
        return other instanceof ImageViewTarget && ((ImageViewTarget) other).view == view;
    }

    @Override
    public int hashCode() {
        return view.hashCode();
    }
}
