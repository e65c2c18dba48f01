/** Stand-in for media3-ui's DefaultTimeBar: the scrubber scale its animator sets and the bounds it redraws. */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public final class ScrubBar extends View {
    /** Scrubber scale, 0 (hidden) to 1. */
    public float progress;
    /** Bounds of the seek bar, redrawn when the scale changes. */
    public final Rect dirtyRect = new Rect();

    public ScrubBar(final Context context) {
        super(context);
    }
}
