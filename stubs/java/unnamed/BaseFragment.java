/** Stand-in for media3's MediaItem.ClippingConfiguration: the real configuration built from the builder. */
package unnamed;

import androidx.media3.common.MediaItem;

public class BaseFragment {
    public final MediaItem.ClippingConfiguration configuration;

    public BaseFragment(final AppComponent component) {
        this.configuration = component.builder.build();
    }
}
