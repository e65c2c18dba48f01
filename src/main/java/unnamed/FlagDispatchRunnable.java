/*
 * Runs one of two flag-driven actions, chosen by kind. Kind 0 copies the flag into the player's
 * audioFlag and queues event 23 to listeners only when the value changes. Any other kind handles
 * back navigation on the search screen.
 */
package unnamed;

import com.jalrivik.tv.MainActivity;

public final class FlagDispatchRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public final boolean flag;

   public FlagDispatchRunnable(Object target, boolean flag, int kind) {
      this.kind = kind;
      this.target = target;
      this.flag = flag;
   }

   @Override
   public final void run() {
      switch(kind) {
         case 0:
            PlayerComponentListener listener = ((AudioEventDispatcher)target).listener;
            VideoPlayer player = listener.player;
            if (player.audioFlag != flag) {
               player.audioFlag = flag;
               player.listeners.queueEventAndFlush(23, new ListenerEvent(1, flag));
            }

            return;
         default:
            SearchScreen panel = (SearchScreen)target;
            MainActivity activity = panel.activity;
            // A true flag hands off to the activity's back handling. A false flag while editing
            // clears the query and shows results instead of leaving; otherwise the activity goes
            // back.
            if (flag) {
               activity.onBackPressed();
            } else if (panel.editing) {
               panel.queryView.setText("");
               panel.showResults();
            } else {
               activity.goBack();
            }

      }
   }
}
