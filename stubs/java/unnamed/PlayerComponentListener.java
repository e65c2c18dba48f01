/** Stand-in for media3's ExoPlayerImpl.ComponentListener: hears the real player's events and audio focus, and tells the player's listeners. */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class PlayerComponentListener implements AudioFocusController.PlayerControl, InvocationHandler {
    public final VideoPlayer player;

    public PlayerComponentListener(final VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void setVolumeMultiplier(final float volumeMultiplier) {
        player.exoPlayer.setVolume(volumeMultiplier);
    }

    /** Reason 2 is a change caused by audio focus, 1 one the user asked for. */
    @Override
    public void executePlayerCommand(final int playerCommand) {
        final boolean playWhenReady = player.getPlayWhenReady();
        player.updatePlayWhenReady(playerCommand, playWhenReady && playerCommand != 1 ? 2 : 1, playWhenReady);
    }

    /**
     * A call of the real player on its Player.Listener or AnalyticsListener. Each event is queued for
     * the same method of the app's listeners in the matching ListenerSet; onEvents ends a batch: its
     * flags are queued too, and the flush delivers the batch, then onEvents with those flags.
     */
    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "PlayerComponentListener";
            }
        }
        final boolean analytics = method.getDeclaringClass() == AnalyticsListener.class;
        final ListenerSet listeners = analytics ? player.analyticsCollector.listeners : player.listeners;
        if (player.released) {
            return null;
        }
        if (!method.getName().equals("onEvents")) {
            listeners.queueEvent(-1, listener -> invokeOn(listener, method, args));
        } else if (analytics) {
            final AnalyticsListener.Events events = (AnalyticsListener.Events) args[1];
            for (int i = 0; i < events.size(); i++) {
                final int flag = events.get(i);
                player.analyticsCollector.eventTimes.put(flag, events.getEventTime(flag));
                listeners.queueEvent(flag, AnalyticsCollector.FLAG_ONLY);
            }
            listeners.flushEvents();
        } else {
            final Player.Events events = (Player.Events) args[1];
            for (int i = 0; i < events.size(); i++) {
                listeners.queueEvent(events.get(i), AnalyticsCollector.FLAG_ONLY);
            }
            listeners.flushEvents();
        }
        return null;
    }

    private static void invokeOn(final Object listener, final Method method, final Object[] args) {
        try {
            method.invoke(listener, args);
        } catch (final IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (final InvocationTargetException e) {
            final Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        }
    }
}
