/** Stand-in for Glide's FrameworkConnectivityMonitorPreApi24 check: reads connectivity and posts a change to the main thread. */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class ConnectivityCheckTask implements Runnable {
    public final ConnectivityMonitorPreApi24 scheduler;

    public ConnectivityCheckTask(final ConnectivityMonitorPreApi24 scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        boolean wasConnected = scheduler.isConnected;
        boolean connected = scheduler.checkConnected();
        scheduler.isConnected = connected;
        if (wasConnected != connected) {
            new Handler(Looper.getMainLooper()).post(new StateUpdateTask(scheduler, connected, 2));
        }
    }
}
