package unnamed;

import android.util.Log;

import org.json.JSONArray;

/**
 * The guide's debounced EPG load for one channel. Kind 0 runs on the main thread once the
 * selection has rested and starts the fetch (kind 1) on the EPG executor; kind 1 loads the
 * channel's programmes and posts them back as DispatchRunnable kind 1 with the selection's token.
 */
public final class DelayedEpgLoad implements Runnable {
    public final LiveTvScreen screen;
    public final MediaItem channel;
    public final int token;
    public final int kind;

    public DelayedEpgLoad(final LiveTvScreen screen, final MediaItem channel, final int token, final int kind) {
        this.screen = screen;
        this.channel = channel;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            // A newer selection has replaced this one.
            if (token != screen.loadToken) return;
            screen.loadTask = screen.activity.dataRepository.epgExecutor.submit(new DelayedEpgLoad(screen, channel, token, 1));
            return;
        }
        JSONArray guide;
        try {
            guide = (JSONArray) screen.activity.dataRepository.loadItem(channel, false);
        } catch (Exception e) {
            if (Thread.currentThread().isInterrupted()) return;
            Log.w("LiveTvScreen", "EPG failed for channel " + channel.id, e);
            // An empty guide shows "Programação indisponível" instead of the loading text.
            guide = new JSONArray();
        }
        if (Thread.currentThread().isInterrupted()) return;
        screen.activity.mainHandler.post(new DispatchRunnable(screen, channel, guide, token, 1));
    }
}
