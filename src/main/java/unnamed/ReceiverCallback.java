package unnamed;

import android.view.View;
import android.widget.TextView;

import com.jalrivik.tv.MainActivity;

import org.json.JSONObject;

/**
 * The state of a movie's details page: the item, its info as last read, and the views that the
 * background details fetch (DetailsCallback) fills in.
 */
public final class ReceiverCallback {
    public final MainActivity activity;
    public final MediaItem item;
    public final Dimens dimens;
    public JSONObject info;
    public TextView metaView;
    public TextView genreView;
    public TextView plotView;
    public TextView creditsView;
    public View statusView;
    /** True while a details fetch runs. */
    public boolean loading;

    public ReceiverCallback(final MainActivity activity, final MediaItem item) {
        this.activity = activity;
        this.item = item;
        this.dimens = new Dimens(activity);
    }
}
