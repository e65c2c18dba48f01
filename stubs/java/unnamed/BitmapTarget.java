/** Stand-in for Glide's bitmap image-view target: shows the decoded bitmap in its view. */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapTarget {
    public final ImageView view;

    public BitmapTarget(final ImageView view) {
        this.view = view;
    }

    public static void onBitmapLoaded(final BitmapTarget target, final Bitmap bitmap) {
        target.view.setImageBitmap(bitmap);
    }
}
