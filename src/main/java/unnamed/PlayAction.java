package unnamed;

import com.jalrivik.tv.MainActivity;

/**
 * Kind 1: plays the item from where this profile left it (run after the parental PIN check); a
 * channel plays where the current one plays, full screen when that was. An item played from the
 * player replaces the playing one.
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
        // From the player (next, previous, autoplay), the new item takes the playing one's place,
        // so Back leaves for the screen that the player was opened from.
        final boolean replacing = activity.currentScreen.equals("player");
        final int depth = activity.backStack.size();
        activity.playItem(item, client.history.getPosition(item, client.sessionKey), false);
        if (replacing && activity.backStack.size() > depth) activity.backStack.pop();
    }
}
