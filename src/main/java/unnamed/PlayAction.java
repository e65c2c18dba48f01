package unnamed;

import com.jalrivik.tv.MainActivity;

/**
 * Kind 1: plays the item from where this profile left it (run after the parental PIN check); a
 * channel plays where the current one plays, full screen when that was.
 */
public final class PlayAction implements Runnable {
    public final MainActivity activity;
    public final MediaItem item;
    public final int kind;

    public PlayAction(final MainActivity activity, final MediaItem item, final int kind) {
        this.activity = activity;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (item.type.equals("live")) {
            final boolean wasFullscreen = activity.inFocusMode;
            activity.startPlayback(item, activity.playerContainer, activity.currentScreen.equals("player"), 0L);
            if (wasFullscreen) activity.toggleFocusMode();
            return;
        }
        final PanelClient client = activity.dataRepository;
        activity.playItem(item, client.history.getPosition(item, client.sessionKey), false);
    }
}
