/** Stand-in for media3's DefaultRenderersFactory: the real factory, with decoder fallback as a field. */
package unnamed;

import android.content.Context;
import android.os.Handler;

import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class RendererFactory implements RenderersFactory {
    public final Context context;
    /** Lets a renderer try the next decoder when one fails to initialise. */
    public boolean decoderFallback;

    public RendererFactory(final Context context) {
        this.context = context;
    }

    @Override
    public Renderer[] createRenderers(final Handler eventHandler, final VideoRendererEventListener videoRendererEventListener,
            final AudioRendererEventListener audioRendererEventListener, final TextOutput textRendererOutput,
            final MetadataOutput metadataRendererOutput) {
        // Only decoder fallback is passed on; every other option stays at media3's default, which
        // the real factory lets callers change.
        return new DefaultRenderersFactory(context).setEnableDecoderFallback(decoderFallback).createRenderers(eventHandler,
                videoRendererEventListener, audioRendererEventListener, textRendererOutput, metadataRendererOutput);
    }
}
