/*
 * Abstract ImageView base with a constant DEFAULT_STATE of 0, whose constructor passes a null
 * context to ImageView.
 */
package unnamed;

import android.widget.ImageView;

public abstract class BaseImageView extends ImageView {

    public static final int DEFAULT_STATE;
    static {
        DEFAULT_STATE = 0;
    }

    protected BaseImageView() {
        super(null);
    }
}
