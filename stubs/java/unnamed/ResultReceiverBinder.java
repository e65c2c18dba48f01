package unnamed;

import android.os.IInterface;

/** Stand-in for androidx core's IResultReceiver: the binder interface of a ResultReceiver. */
public interface ResultReceiverBinder extends IInterface {
}
