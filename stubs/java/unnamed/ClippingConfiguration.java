/** Stand-in for media3's MediaItem.ClippingConfiguration: the real configuration built from the builder. */
package unnamed;

import androidx.media3.common.MediaItem;

public class ClippingConfiguration {
    public final MediaItem.ClippingConfiguration configuration;

    public ClippingConfiguration(final ClippingConfigurationBuilder component) {
        this.configuration = component.builder.build();
    }
}
