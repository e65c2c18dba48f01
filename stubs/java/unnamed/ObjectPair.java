/** Stand-in for media3's MediaSourceEventListener.EventDispatcher (and the DRM one of the same shape): listeners bound to a window index and a period id. */
package unnamed;

import androidx.media3.common.util.Util;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ObjectPair {
    public final CopyOnWriteArrayList listeners;
    /** The window index. */
    public final int first;
    /** The media period id, or null. */
    public final PeriodId second;

    public ObjectPair(final CopyOnWriteArrayList listeners, final int windowIndex, final PeriodId mediaPeriodId) {
        this.listeners = listeners;
        this.first = windowIndex;
        this.second = mediaPeriodId;
    }

    /** Tells each listener, on its own handler, that the downstream format changed (media3's downstreamFormatChanged). */
    public void dispatch(final int trackType, final Format format, final int selectionReason, final Object selectionData, final long mediaTimeUs) {
        // Data type 1 is C.DATA_TYPE_MEDIA; the end time is unknown.
        final MediaLoadData mediaLoadData = new MediaLoadData(1, trackType, format, selectionReason, selectionData, Util.usToMs(mediaTimeUs), -9223372036854775807L);
        for (Object item : listeners) {
            final EventListenerEntry entry = (EventListenerEntry) item;
            Util.postOrRun(entry.handler, () -> entry.listener.onEvent(first, second, mediaLoadData));
        }
    }
}
