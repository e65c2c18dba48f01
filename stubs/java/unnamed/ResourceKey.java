package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;

/** Stand-in for media3's Id3Frame: an ID3 frame with its id, here read as key. */
public abstract class ResourceKey extends Id3Frame {
    public final String key;

    public ResourceKey(final String key) {
        super(key);
        this.key = key;
    }
}
