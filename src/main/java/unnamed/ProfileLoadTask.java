/*
 * Wraps one call to the activity's data repository as a BackgroundCall, loading the requested
 * media item with the refresh flag passed through unchanged.
 */
package unnamed;

import com.jalrivik.tv.MainActivity;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.xml.sax.SAXException;

public final class ProfileLoadTask implements BackgroundCall {
    public ProfileLoadTask(MainActivity activity, MediaItem requestedMediaItem, boolean cacheBypassRequested) {
        this.activity = activity;
        this.request = requestedMediaItem;
        this.refresh = cacheBypassRequested;
    }

    public final MainActivity activity;
    public final boolean refresh;

    public final MediaItem request;

    @Override
    public final Object run() throws IOException, InterruptedException, ParserConfigurationException, JSONException, SAXException {
        // The repository's result is returned as it is, and any exception it throws propagates to
        // the caller of run.
        return activity.dataRepository.loadItem(this.request, this.refresh);
    }
}
