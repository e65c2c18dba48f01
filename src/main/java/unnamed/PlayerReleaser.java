/*
 * Tears down video playback. release removes the pending hide-controls task, detaches the player
 * view from its player and its parent layout, and releases the player. Both references are then
 * nulled, so a repeated call skips them. releaseIfActive does this once per instance and then
 * returns to the start screen unless the activity needs a restart.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import com.jalrivik.tv.MainActivity;

public final class PlayerReleaser {
   public final Object activity;
   public static final ClippingConfigurationBuilder EMPTY;
   public final Object hideControlsTask;
   public Object player;
   public Object playerView;
   public boolean released;

   public void releaseIfActive() {
      MainActivity activity = (MainActivity)this.activity;
      // Skipped when already released or when the activity is finishing, so the start screen is
      // loaded at most once per instance.
      if (!this.released && !activity.isFinishing()) {
         this.released = true;
         this.release();
         if (!activity.needsRestart) {
            activity.loadStartScreen();
         }

      }
   }

   public void release() {
      ((MainActivity)this.activity).mainHandler.removeCallbacks((IntroAction)this.hideControlsTask);
      PlayerView view = (PlayerView)this.playerView;
      if (view != null) {
         view.setPlayer((Player)null);
         if (((PlayerView)this.playerView).getParent() instanceof ViewGroup) {
            ((ViewGroup)((PlayerView)this.playerView).getParent()).removeView((PlayerView)this.playerView);
         }

         this.playerView = null;
      }

      VideoPlayer videoPlayer = (VideoPlayer)this.player;
      if (videoPlayer != null) {
         videoPlayer.release();
         this.player = null;
      }

   }

   public PlayerReleaser(Extractor activity, Format playerView, Player player, IntroAction hideControlsTask, boolean released) {
      this.activity = activity;
      this.playerView = playerView;
      this.player = player;
      this.hideControlsTask = hideControlsTask;
      this.released = released;
   }

   static {
      EMPTY = new ClippingConfigurationBuilder();
   }

   public PlayerReleaser(MainActivity activity) {
      // The hide-controls task is built around this object, and release later removes it from the
      // main handler.
      this.hideControlsTask = new IntroAction(this, 0);
      this.activity = activity;
   }
}
