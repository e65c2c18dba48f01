/*
 * Records on the image view, under the home_image_ready tag, whether its latest picture load
 * succeeded (TRUE) or failed (FALSE).
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Marks an image view's picture as loaded (tag home_image_ready) once its load succeeds. */
public final class PosterLoadListener implements RequestListener {
    public final ImageView view;

    public PosterLoadListener(final ImageView view) {
        this.view = view;
    }

    @Override
    public boolean onLoadFailed(final Exception e, final Object model) {
        // A failure writes FALSE, so a success left by an earlier load on the same view no longer
        // marks it ready.
        view.setTag(com.eppicinema.tv.R.id.home_image_ready, Boolean.FALSE);
        return false;
    }

    @Override
    public boolean onResourceReady(final Drawable resource, final Object model) {
        view.setTag(com.eppicinema.tv.R.id.home_image_ready, Boolean.TRUE);
        return false;
    }
}
