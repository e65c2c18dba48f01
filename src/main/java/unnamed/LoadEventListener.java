package unnamed;

import java.io.IOException;

/**
 * Callbacks for the end of a load. The value onLoadError returns decides what follows the failure.
 */
public interface LoadEventListener {
    void onLoadCanceled(MediaLoadData mediaLoadData, long elapsedRealtimeMs, long loadDurationMs, boolean released);
    void onLoadCompleted(MediaLoadData mediaLoadData, long elapsedRealtimeMs, long loadDurationMs);
    LoadErrorAction onLoadError(MediaLoadData mediaLoadData, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount);
}
