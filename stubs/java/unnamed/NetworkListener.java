/** Stand-in for media3's NetworkTypeObserver.Listener. */
package unnamed;

public interface NetworkListener {
    /** networkType is one of media3's C.NETWORK_TYPE_*. */
    void onNetworkTypeChanged(int networkType);
}
