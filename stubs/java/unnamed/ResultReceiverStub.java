package unnamed;

import android.os.IBinder;

/** Stand-in for androidx core's IResultReceiver.Stub: its one transaction, send. */
public final class ResultReceiverStub {
    public static final int transactionCode = IBinder.FIRST_CALL_TRANSACTION;

    private ResultReceiverStub() {
    }
}
