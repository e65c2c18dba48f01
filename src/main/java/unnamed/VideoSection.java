package unnamed;

import android.widget.Button;
import android.widget.LinearLayout;

/** One section of the videos feed: its query, its row of videos and its load state. */
public final class VideoSection {
    public final String id;
    /** The title shown, which is also the search query. */
    public final String name;
    public final LinearLayout row;
    /** Shown only when the section has nothing to show: the error, and OK retries. */
    public Button button;
    public boolean loading;
    public boolean failed;
    /** The row shows saved results. */
    public boolean hasCache;

    public VideoSection(final String id, final String name, final LinearLayout row) {
        this.id = id;
        this.name = name;
        this.row = row;
    }
}
