package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.jalrivik.tv.MainActivity;

/**
 * Watchdog of a live channel's player: reconnects the stream when it fails or ends, and keeps
 * the now/next guide texts current (every 30 s) and the guide itself fresh (every 5 min).
 * It listens to the player from construction until clearScreen stops it.
 */
public final class LiveTicker implements Player.Listener {
    /** Reconnects tried in a row before the failure is left on screen. */
    private static final int MAX_RETRIES = 5;
    private static final long RETRY_DELAY_MS = 3000L;
    private static final long TICK_MS = 30000L;
    /** Ticks between two guide reloads. */
    private static final int GUIDE_TICKS = 10;

    public final Player player;
    public final MediaItem item;
    public final MainActivity activity;
    /** Set by clearScreen when the player goes away. */
    public boolean stopped;
    /** Set once the updates are cancelled; nothing is scheduled afterwards. */
    public boolean cancelled;
    /** True from a failure until the stream plays again or the retries run out. */
    public boolean retrying;
    public int retries;
    public int ticks;

    public final Runnable reconnect = this::reconnect;
    public final Runnable tick = this::tick;

    public LiveTicker(final VideoPlayer player, final MediaItem item, final MainActivity activity) {
        this.player = player;
        this.item = item;
        this.activity = activity;
        player.addListener(this);
        activity.mainHandler.postDelayed(tick, TICK_MS);
    }

    public final void cancelUpdates() {
        cancelled = true;
        activity.mainHandler.removeCallbacks(reconnect);
        activity.mainHandler.removeCallbacks(tick);
    }

    @Override
    public final void onPlaybackStateChanged(final int state) {
        if (state == Player.STATE_READY) {
            retrying = false;
            retries = 0;
        } else if (state == Player.STATE_ENDED) {
            // A live stream that ends has dropped: it is joined again at its live edge.
            scheduleReconnect();
        }
    }

    @Override
    public final void onPlayerError(final PlaybackException error) {
        scheduleReconnect();
    }

    private void scheduleReconnect() {
        if (stopped || cancelled) return;
        if (retries >= MAX_RETRIES) {
            retrying = false;
            return;
        }
        retrying = true;
        retries++;
        activity.mainHandler.removeCallbacks(reconnect);
        activity.mainHandler.postDelayed(reconnect, RETRY_DELAY_MS);
        if (activity.epgOverlay != null) activity.epgOverlay.updateLoading();
    }

    private void reconnect() {
        if (stopped || cancelled) return;
        player.seekToDefaultPosition();
        player.prepare();
        player.play();
    }

    private void tick() {
        if (stopped || cancelled) return;
        if (++ticks % GUIDE_TICKS == 0) activity.fetchProgramGuide(item, false);
        else activity.refreshLiveEpg();
        activity.mainHandler.postDelayed(tick, TICK_MS);
    }
}
