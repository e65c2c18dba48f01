/** Stand-in for media3's ExoPlayerImpl listener lambda (kind 9): tells a Player.Listener the new audio attributes. */
package unnamed;

import androidx.media3.common.Player;

public final class LambdaInterceptor implements Event {
    public final LazyValueKey attributes;
    public final int kind;

    public LambdaInterceptor(final LazyValueKey attributes, final int kind) {
        this.attributes = attributes;
        this.kind = kind;
    }

    @Override
    public void releaseResource(final Object listener) {
        ((Player.Listener) listener).onAudioAttributesChanged(VideoPlayer.toAudioAttributes(attributes));
    }
}
