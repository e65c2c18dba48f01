/*
 * Forwards one load event to a listener cast to MediaSourceEventListener, passing the two halves
 * of the stored pair followed by the load info and media data. The event is fixed by mode at
 * construction, so each call to accept on one instance fires the same callback.
 */
package unnamed;

/**
 * mode picks the load event: 0 started, 1 completed, any other value canceled. The listener must
 * be a MediaSourceEventListener.
 */
public final class ActionConsumer implements ConsumerCallback {
    public final int mode;
    public final LoadEventInfo source;
    public final ObjectPair pair;
    public final MediaLoadData sink;

    public ActionConsumer(ObjectPair pair, LoadEventInfo source, MediaLoadData sink, int mode) {
        this.mode = mode;
        this.pair = pair;
        this.source = source;
        this.sink = sink;
    }

    @Override
    public void accept(Object listener) {
        // The cast happens inside every branch, so a listener of any other type throws
        // ClassCastException whatever the mode.
        switch (mode) {
            case 0: {
                ((MediaSourceEventListener) listener).onLoadStarted(pair.first, pair.second, source, sink);
                break;
            }
            case 1: {
                ((MediaSourceEventListener) listener).onLoadCompleted(pair.first, pair.second, source, sink);
                break;
            }
            default: {
                ((MediaSourceEventListener) listener).onLoadCanceled(pair.first, pair.second, source, sink);
                break;
            }
        }
    }
}
