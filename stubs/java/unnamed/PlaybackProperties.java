/** Stand-in for media3's MediaItem.LocalConfiguration: a real MediaItem.Builder holding the local configuration. */
package unnamed;

import android.net.Uri;

import androidx.media3.common.MediaItem;

import java.util.List;

public final class PlaybackProperties {
    public final MediaItem.Builder builder;

    /**
     * No ads configuration, custom cache key or tag is taken, though media3's LocalConfiguration
     * holds them.
     */
    public PlaybackProperties(final Uri uri, final String mimeType, final MediaItem.DrmConfiguration drmConfiguration, final List streamKeys,
            final List subtitleConfigurations, final long imageDurationMs) {
        this.builder = new MediaItem.Builder()
                .setUri(uri)
                .setMimeType(mimeType)
                .setDrmConfiguration(drmConfiguration)
                .setStreamKeys(streamKeys)
                .setSubtitleConfigurations(subtitleConfigurations)
                .setImageDurationMs(imageDurationMs);
    }
}
