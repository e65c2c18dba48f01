/*
 * Playlist item wrapping a media source, with a list of media periods, a reference count, a
 * removed flag and a fresh Object as its unique id; as a ValueProvider it yields the wrapped
 * source's result timeline and that id.
 */
package unnamed;

import androidx.media3.common.Timeline;
import java.util.ArrayList;

public final class PlaylistEntry implements ValueProvider {
    public final ArrayList mediaPeriods;
    public final WrappedMediaSource mediaSource;
    public int referenceCount;
    public boolean isRemoved;
    public final Object uid;

    public PlaylistEntry(BaseMediaSource baseMediaSource, boolean lazyPreparation) {
        this.mediaSource = new WrappedMediaSource(baseMediaSource, lazyPreparation);
        this.mediaPeriods = new ArrayList();
        this.uid = new Object();
    }

    @Override
    public final Timeline getSource() {
        return this.mediaSource.result;
    }

    @Override
    public final Object getValue() {
        return this.uid;
    }
}
