/*
 * RecyclerView view holder whose item view is the given ViewGroup, keeping direct references to
 * one image view and two styled text views for binding.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public class ImageHolder extends ViewHolder {
    public final ImageView imageView;
    public final StyledTextView primaryLoader;
    public final StyledTextView secondaryLoader;

    public ImageHolder(ViewGroup viewGroup, ImageView imageView, StyledTextView primaryLoader, StyledTextView secondaryLoader) {
        super(viewGroup);
        this.imageView = imageView;
        this.primaryLoader = primaryLoader;
        this.secondaryLoader = secondaryLoader;
    }
}
