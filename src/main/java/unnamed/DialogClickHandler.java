/*
 * Handles a dialog button in one of two ways, chosen by kind. Kind 0 replaces the main screen with
 * a splash header (logo, loading label, home and back buttons) and starts loading the chosen
 * playlist item in the background. Any other kind reads the disabled flag and the overrides from a
 * track selection view and writes them into the player's track selection parameters.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.ui.TrackSelectionView;

import com.jalrivik.tv.MainActivity;

import java.util.Iterator;
import java.util.Map;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object target;
   public final View view;

   public DialogClickHandler(Object target, View view, int kind) {
      this.kind = kind;
      this.target = target;
      this.view = view;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(kind) {
         case 0:
            MainActivity activity = (MainActivity)target;
            PlaylistItemView item = (PlaylistItemView)view;
            activity.switchScreen("splash", false);
            LinearLayout row = activity.createRow();
            row.addView(new LogoView(activity), new LinearLayout.LayoutParams(ColorTheme.dp(activity, 150.0F), ColorTheme.dp(activity, 50.0F)));
            TextView label = activity.createTextView("Carregando lista M3U...", 24.0F, -328449);
            label.setSingleLine(true);
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setPadding(ColorTheme.dp(activity, 20.0F), 0, 0, 0);
            row.addView(label, new LinearLayout.LayoutParams(0, ColorTheme.dp(activity, 50.0F), 1.0F));
            activity.addActionButton(row, "⌂ Início", new MainActivityTask(activity, 10));
            activity.addActionButton(row, "Voltar", new MainActivityTask(activity, 11));
            activity.contentLayout.addView(row);
            activity.fetchInBackground(new BackgroundJob(activity, item, 7), new ActivityCallback(activity, 2), new ActivityCallback(activity, 3));
            return;
         default:
            TrackSelectionDialog selectionDialog = (TrackSelectionDialog)target;
            TrackSelectionView selectionView = (TrackSelectionView)view;
            Object player = selectionDialog.host.player;
            boolean disabled = selectionView.getIsDisabled();
            Map overrides = selectionView.getOverrides();
            VideoPlayer videoPlayer = (VideoPlayer)((Player)player);
            // Parameters change only when the player reports command 29 as available; otherwise
            // the dialog choice is dropped without effect.
            if (videoPlayer.isCommandAvailable(29)) {
               TrackSelectionParameters params = videoPlayer.getTrackSelectionParameters();
               // getClass acts as a null check on the returned parameters.
               params.getClass();
               TrackSelectionParameters.Builder builder = params.buildUpon();
               builder.setTrackTypeDisabled(1, disabled);
               // Existing overrides for track type 1 are cleared before the view's overrides are
               // added, so the dialog's choice replaces earlier overrides instead of merging with
               // them.
               builder.clearOverridesOfType(1);
               Iterator iterator = overrides.values().iterator();

               while(iterator.hasNext()) {
                  TrackSelectionOverride override = (TrackSelectionOverride)iterator.next();
                  builder.addOverride(override);
               }

               videoPlayer.setTrackSelectionParameters(builder.build());
            }

      }
   }
}
