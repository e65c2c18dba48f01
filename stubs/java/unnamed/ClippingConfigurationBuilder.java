/** Stand-in for media3's MediaItem.ClippingConfiguration.Builder: holds the real builder. */
package unnamed;

import androidx.media3.common.MediaItem;

public final class ClippingConfigurationBuilder {
    public final MediaItem.ClippingConfiguration.Builder builder = new MediaItem.ClippingConfiguration.Builder();

    /** media3's buildClippingProperties(). */
    public AppBootstrap init() {
        return new AppBootstrap(this);
    }
}
