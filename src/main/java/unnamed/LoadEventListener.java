/*
 * Callbacks for a Loadable that is canceled, completes or fails; the error callback also gets an
 * error count and returns a LoadErrorAction.
 */
package unnamed;

import androidx.media3.exoplayer.upstream.Loader.LoadErrorAction;
import androidx.media3.exoplayer.upstream.Loader.Loadable;

import java.io.IOException;

public interface LoadEventListener {
    void onLoadCanceled(Loadable mediaLoadData, long elapsedRealtimeMs, long loadDurationMs, boolean released);
    void onLoadCompleted(Loadable mediaLoadData, long elapsedRealtimeMs, long loadDurationMs);
    LoadErrorAction onLoadError(Loadable mediaLoadData, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount);
}
