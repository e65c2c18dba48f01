/** Stand-in for Glide's ConnectivityMonitor.ConnectivityListener: told when the device goes on or off line. */
package unnamed;

public interface ConnectivityListener {
    void onFlagChanged(boolean isConnected);
}
