package unnamed;

import android.graphics.drawable.Drawable;

import org.json.JSONObject;

/** A title queued for the home hero while its details and backdrop load. */
public final class Recommendation {
    public final MediaItem item;
    public JSONObject detail;
    public String backdropUrl = "";
    /** The backdrop once loaded, shown while the hero switches. */
    public Drawable placeholder;
    public boolean loaded;
    /** The image load that fills placeholder. */
    public CustomTarget target;

    public Recommendation(final MediaItem item) {
        this.item = item;
    }
}
