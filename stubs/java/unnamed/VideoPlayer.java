/** Stand-in for media3's ExoPlayerImpl: a real ExoPlayer built from the builder's suppliers, whose events reach the app's listeners through a ListenerSet. */
package unnamed;

import android.os.Looper;

import androidx.media3.common.Format;
import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.lang.reflect.Proxy;

public final class VideoPlayer extends ForwardingPlayer {
    public final ExoPlayer exoPlayer;
    public final DefaultTrackSelector trackSelector;
    /** The Player.Listeners, fed from the real player's events. */
    public final ListenerSet listeners;
    public final PlayerComponentListener componentListener;
    public final AudioFocusController audioFocus;
    public final AnalyticsCollector analyticsCollector;
    public LazyValueKey audioAttributes = LazyValueKey.ZERO;
    /** Skip silence, as last reported to the listeners. */
    public boolean audioFlag;
    public boolean released;
    /** What the app asked for; the real player plays only while audio focus allows it too. */
    public boolean playWhenReady;

    public VideoPlayer(final PlayerBuilder builder) {
        this(builder, new DefaultTrackSelector(builder.context));
    }

    private VideoPlayer(final PlayerBuilder builder, final DefaultTrackSelector trackSelector) {
        super(build(builder, trackSelector));
        this.exoPlayer = (ExoPlayer) getWrappedPlayer();
        this.trackSelector = trackSelector;
        final Looper looper = exoPlayer.getApplicationLooper();
        this.listeners = new ListenerSet(looper, new Clock(),
                (listener, flags) -> ((Player.Listener) listener).onEvents(this, new Player.Events(flags.flags)));
        this.componentListener = new PlayerComponentListener(this);
        this.audioFocus = new AudioFocusController(builder.context, looper, componentListener);
        this.analyticsCollector = new AnalyticsCollector(this);
        // One proxy hears both kinds of events and hands each to the matching ListenerSet.
        final Object events = Proxy.newProxyInstance(VideoPlayer.class.getClassLoader(),
                new Class[] { Player.Listener.class, androidx.media3.exoplayer.analytics.AnalyticsListener.class }, componentListener);
        exoPlayer.addListener((Player.Listener) events);
        exoPlayer.addAnalyticsListener((androidx.media3.exoplayer.analytics.AnalyticsListener) events);
    }

    /** media3's ExoPlayer.Builder.build(): a supplier left unset keeps media3's default. */
    private static ExoPlayer build(final PlayerBuilder builder, final DefaultTrackSelector trackSelector) {
        final ExoPlayer.Builder exoBuilder = new ExoPlayer.Builder(builder.context).setTrackSelector(trackSelector);
        if (builder.renderersFactory != null) {
            exoBuilder.setRenderersFactory((RenderersFactory) builder.renderersFactory.get());
        }
        if (builder.loadControl != null) {
            exoBuilder.setLoadControl(((BufferConfig) builder.loadControl.get()).loadControl);
        }
        if (builder.mediaSourceFactory != null) {
            exoBuilder.setMediaSourceFactory((MediaSource.Factory) builder.mediaSourceFactory.get());
        }
        return exoBuilder.build();
    }

    /** media3's AudioAttributes for a LazyValueKey, whose value is the content type. */
    public static androidx.media3.common.AudioAttributes toAudioAttributes(final LazyValueKey attributes) {
        return new androidx.media3.common.AudioAttributes.Builder().setContentType(attributes.value).build();
    }

    public void verifyApplicationThread() {
        if (Looper.myLooper() != exoPlayer.getApplicationLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    /** Sends the message to every renderer of the track type; LazyValueKey attributes go as media3's AudioAttributes. */
    public void sendRendererMessage(final int trackType, final int messageType, final Object payload) {
        final Object message = payload instanceof LazyValueKey ? toAudioAttributes((LazyValueKey) payload) : payload;
        for (int i = 0; i < exoPlayer.getRendererCount(); i++) {
            if (exoPlayer.getRendererType(i) == trackType) {
                exoPlayer.createMessage(exoPlayer.getRenderer(i)).setType(messageType).setPayload(message).send();
            }
        }
    }

    /** playerCommand from AudioFocusController: -1 do not play, 0 wait for focus, 1 play when ready. */
    public void updatePlayWhenReady(final int playerCommand, final int reason, final boolean playWhenReady) {
        this.playWhenReady = playWhenReady && playerCommand != -1;
        exoPlayer.setPlayWhenReady(this.playWhenReady && playerCommand == 1);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(final boolean playWhenReady) {
        verifyApplicationThread();
        final int playerCommand = audioFocus.updateAudioFocus(getPlaybackState(), playWhenReady);
        updatePlayWhenReady(playerCommand, playWhenReady && playerCommand != 1 ? 2 : 1, playWhenReady);
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void addListener(final Player.Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(final Player.Listener listener) {
        verifyApplicationThread();
        listeners.remove(listener);
    }

    public Format getVideoFormat() {
        return exoPlayer.getVideoFormat();
    }

    /** Gives up audio focus (state 1 is idle), then releases the real player and both listener sets. */
    @Override
    public void release() {
        verifyApplicationThread();
        audioFocus.updateAudioFocus(1, false);
        exoPlayer.release();
        listeners.release();
        analyticsCollector.listeners.release();
        released = true;
    }
}
