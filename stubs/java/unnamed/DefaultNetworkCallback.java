/** Stand-in for Glide's default-network callback: posts each availability change to the main thread. */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

public final class DefaultNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final ConnectivityMonitorPostApi24 state;

    public DefaultNetworkCallback(final ConnectivityMonitorPostApi24 state) {
        this.state = state;
    }

    @Override
    public void onAvailable(final Network network) {
        new Handler(Looper.getMainLooper()).post(new StateUpdateTask(this, true, 1));
    }

    @Override
    public void onLost(final Network network) {
        new Handler(Looper.getMainLooper()).post(new StateUpdateTask(this, false, 1));
    }
}
