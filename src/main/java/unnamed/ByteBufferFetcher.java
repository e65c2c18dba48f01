/*
 * Supplies one in-memory result to a DataFetcher caller, with behavior chosen by sourceType. Type
 * 0 treats source as a File and turns it into a ByteBuffer through ByteBuffers.mapFile, while any
 * other type hands source back unchanged. loadData reports its result or failure to the callback
 * before it returns, so cleanup and cancel have nothing to release or stop.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferFetcher implements DataFetcher {
    public final Object source;

    public final int sourceType;

    public ByteBufferFetcher(Object source, int sourceType) {
        this.sourceType = sourceType;
        this.source = source;
    }

    @Override
    public final Class getDataClass() {
        // Must agree with what loadData delivers: a ByteBuffer for type 0, otherwise the runtime
        // class of source itself.
        switch (this.sourceType) {
            case 0:
                return ByteBuffer.class;
            default:
                return this.source.getClass();
        }
    }

    @Override
    public final int getDataSource() {
        switch (this.sourceType) {
            case 0:
                return 1;
            default:
                return 1;
        }
    }

    private final void invalidateCache() {
        switch (this.sourceType) {
            case 0:
                return;
            default:
                return;
        }
    }

    private final void rewind() {
        switch (this.sourceType) {
            case 0:
                return;
            default:
                return;
        }
    }

    private final void closeStream() {
        switch (this.sourceType) {
            case 0:
                return;
            default:
                return;
        }
    }

    private final void releaseBuffer() {
        switch (this.sourceType) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void cleanup() {
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void loadData(Priority priority, DataCallback dataCallback) {
        switch (this.sourceType) {
            case 0:
                try {
                    // A type-0 source that is not a File throws ClassCastException here; only
                    // IOException is caught and turned into onLoadFailed.
                    dataCallback.onDataReady(ByteBuffers.mapFile((File) this.source));
                } catch (IOException e) {
                    // Logging depends on Log.isLoggable for this tag, but the callback hears of
                    // the failure either way.
                    if (Log.isLoggable("ByteBufferFileLoader", 3)) {
                        Log.d("ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", e);
                    }
                    dataCallback.onLoadFailed(e);
                }
                return;
            default:
                dataCallback.onDataReady(this.source);
                return;
        }
    }
}
