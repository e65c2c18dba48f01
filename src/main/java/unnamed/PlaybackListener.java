package unnamed;

import android.util.Log;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.jalrivik.tv.MainActivity;

import java.util.List;

/**
 * Follows one started playback. At the end of an episode the next one of the playlist starts
 * when the "autoplay" setting is on (the default); otherwise, and at the end of a movie, the VOD
 * controls come back. A playback error is reported for VOD; live streams are reconnected by the
 * LiveTicker. Events of a player that has since been replaced are ignored.
 */
public final class PlaybackListener implements Player.Listener {
    public final VideoPlayer player;
    public final MediaItem item;
    public final MainActivity activity;

    public PlaybackListener(final VideoPlayer player, final MediaItem item, final MainActivity activity) {
        this.player = player;
        this.item = item;
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(final int playbackState) {
        if (playbackState != Player.STATE_ENDED || activity.player != player || item.type.equals("live")) {
            return;
        }
        final MediaItem next = item.type.equals("episode") && activity.dataRepository.prefs.getBoolean("autoplay", true) ? nextEpisode() : null;
        if (next != null) {
            activity.guardedRun(next, new PlayAction(activity, next, 1));
        } else if (activity.playerOverlay != null) {
            activity.playerOverlay.show();
        }
    }

    @Override
    public void onPlayerError(final PlaybackException error) {
        if (activity.player != player) {
            return;
        }
        Log.w("Player", "Playback failed for " + item.type + " " + item.id + ": " + error.getErrorCodeName(), error);
        if (item.type.equals("live")) {
            return;
        }
        activity.showToast("Não foi possível reproduzir este conteúdo.");
        if (activity.playerOverlay != null) {
            activity.playerOverlay.show();
        }
    }

    /** The playlist entry after this episode, or null when it is the last or not in the list. */
    public MediaItem nextEpisode() {
        final List playlist = activity.playlist;
        for (int i = 0; i + 1 < playlist.size(); i++) {
            if (((MediaItem) playlist.get(i)).id.equals(item.id)) {
                return (MediaItem) playlist.get(i + 1);
            }
        }
        return null;
    }
}
