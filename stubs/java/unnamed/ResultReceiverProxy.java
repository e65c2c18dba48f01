package unnamed;

import android.os.IBinder;

/** Stand-in for androidx core's IResultReceiver.Stub.Proxy: a ResultReceiver in another process. */
public final class ResultReceiverProxy implements ResultReceiverBinder {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
