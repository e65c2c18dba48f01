package unnamed;

/** Stand-in for androidx core's android.support.v4.os.ResultReceiver as read from a parcel: its binder. */
public final class ResultReceiverParcel {
    public ResultReceiverBinder receiver;
}
