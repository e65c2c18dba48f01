/** Stand-in for Glide's FrameworkConnectivityMonitorPreApi24: connectivity from broadcasts, checked off the main thread. */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ConnectivityMonitorPreApi24 {
    public static final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "connectivity-monitor");
        thread.setDaemon(true);
        return thread;
    });

    public final Context context;
    public final ConnectivityListener listener;
    public volatile boolean isConnected;

    public ConnectivityMonitorPreApi24(final Context context, final ConnectivityListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Connected when the active network is; a failing query counts as connected, as Glide does. */
    public boolean checkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (RuntimeException e) {
            return true;
        }
    }
}
