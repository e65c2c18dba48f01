/** Stand-in for media3's NetworkTypeObserver: the current network type, kept up to date by a connectivity receiver. */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public final class NetworkTypeReporter {
    public final Object networkTypeLock = new Object();
    /** media3's C.NETWORK_TYPE_*: 0 unknown until the first broadcast. */
    public int networkType;

    public NetworkTypeReporter(final Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(new NetworkStateReceiver(this, 1), filter);
    }

    public int getNetworkType() {
        synchronized (networkTypeLock) {
            return networkType;
        }
    }

    public static void update(final int networkType, final NetworkTypeReporter reporter) {
        synchronized (reporter.networkTypeLock) {
            reporter.networkType = networkType;
        }
    }
}
