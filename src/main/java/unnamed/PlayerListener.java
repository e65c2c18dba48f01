package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;

/**
 * The player's events for its on-screen controls. Kind 0 feeds the live overlay: state, errors and
 * loading update its loading panel, new tracks its quality buttons. Kind 1 refreshes the VOD
 * controls after each batch of events.
 */
public final class PlayerListener implements Player.Listener {
    public final Object owner;
    public final int kind;

    public PlayerListener(final LiveChannelOverlay owner, final int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public PlayerListener(final VodControls owner, final int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onPlaybackStateChanged(final int state) {
        if (kind == 0) ((LiveChannelOverlay) owner).updateLoading();
    }

    @Override
    public final void onPlayerError(final PlaybackException error) {
        if (kind == 0) ((LiveChannelOverlay) owner).updateLoading();
    }

    @Override
    public final void onTracksChanged(final Tracks tracks) {
        if (kind == 0) ((LiveChannelOverlay) owner).refreshOverlay();
    }

    @Override
    public final void onEvents(final Player player, final Player.Events events) {
        if (kind == 1) ((VodControls) owner).refreshUi();
    }
}
