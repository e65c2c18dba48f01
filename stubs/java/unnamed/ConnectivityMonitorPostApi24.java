/** Stand-in for Glide's FrameworkConnectivityMonitorPostApi24: whether the device is on line, and who to tell. */
package unnamed;

public final class ConnectivityMonitorPostApi24 {
    public final ConnectivityListener listener;
    public boolean enabled;

    public ConnectivityMonitorPostApi24(final ConnectivityListener listener) {
        this.listener = listener;
    }
}
