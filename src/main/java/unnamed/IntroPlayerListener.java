package unnamed;

import androidx.media3.common.Player;

import com.jalrivik.tv.MainActivity;

/** Ends the intro when its video has played to the end or cannot play. */
public final class IntroPlayerListener implements Player.Listener {
    public final PlayerReleaser intro;

    public IntroPlayerListener(final PlayerReleaser intro) {
        this.intro = intro;
    }

    @Override
    public final void onEvents(final Player player, final Player.Events events) {
        if (player.getPlaybackState() == Player.STATE_ENDED || player.getPlayerError() != null) {
            // Posted, so the player is not released from inside its own listener call.
            ((MainActivity) intro.activity).mainHandler.post(new IntroAction(intro, 0));
        }
    }
}
