/** Stand-in for media3's MaskingMediaSource: wraps a source and holds the timeline known for it so far. */
package unnamed;

import androidx.media3.common.Timeline;

public final class WrappedMediaSource {
    public final BaseMediaSource mediaSource;
    public final boolean useLazyPreparation;
    /** The source's initial timeline, or null until one is known. */
    public Timeline result;

    public WrappedMediaSource(final BaseMediaSource mediaSource, final boolean useLazyPreparation) {
        this.mediaSource = mediaSource;
        this.useLazyPreparation = useLazyPreparation;
        this.result = mediaSource.getInitialTimeline();
    }
}
