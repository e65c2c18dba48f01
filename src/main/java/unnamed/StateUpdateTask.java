/*
 * Applies a boolean to one of three targets, chosen by kind. Kind 1 checks the thread and notifies
 * the monitor's listener only when the stored enabled state actually changes. The pre-API-24 path
 * notifies on every run.
 */
package unnamed;

import androidx.media3.ui.AspectRatioFrameLayout;

/**
 * Runnable whose action depends on kind: 0 only clears flag, 1 applies flag to a DefaultNetworkCallback,
 * and any other kind forwards flag to a ConnectivityMonitorPreApi24 listener.
 */
public final class StateUpdateTask implements Runnable {
   public final int kind;
   public final Object target;
   public boolean flag;

   /**
    * Uses kind 0, and flag keeps its default of false until run clears it again.
    */
   public StateUpdateTask(AspectRatioFrameLayout target) {
      this.kind = 0;
      this.target = target;
   }

   public StateUpdateTask(Object target, boolean flag, int kind) {
      this.kind = kind;
      this.target = target;
      this.flag = flag;
   }

   @Override
   public final void run() {
      switch(kind) {
         case 0:
            this.flag = false;
            return;
         case 1:
            DefaultNetworkCallback controller = (DefaultNetworkCallback)target;
            boolean value = this.flag;
            // Checks the calling thread before the shared state is read or written.
            ObjectsUtil.verifyThread();
            ConnectivityMonitorPostApi24 state = controller.state;
            boolean previous = state.enabled;
            state.enabled = value;
            if (previous != value) {
               state.listener.onFlagChanged(value);
            }

            return;
         default:
            ConnectivityMonitorPreApi24 scheduler = (ConnectivityMonitorPreApi24)target;
            // Forwards the flag without comparing it to any earlier value.
            scheduler.listener.onFlagChanged(this.flag);
            return;
      }
   }
}
