/** Stand-in for media3's Metadata: holds the real metadata and appends entries to it. */
package unnamed;

import androidx.media3.common.Metadata;

public final class TagMapper {
    public final Metadata metadata;

    public TagMapper(final Metadata metadata) {
        this.metadata = metadata;
    }

    /** These entries followed by those of other, which may be null. */
    public TagMapper mapKey(final TagMapper other) {
        return new TagMapper(metadata.copyWithAppendedEntriesFrom(other == null ? null : other.metadata));
    }
}
