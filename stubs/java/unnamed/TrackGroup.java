/** Stand-in for media3's TrackGroup: an id and the formats of the same content, with their track type. */
package unnamed;

import androidx.media3.common.MimeTypes;

public final class TrackGroup {
    public final String id;
    /** media3's C.TRACK_TYPE_*, from the first format's sample MIME type. */
    public final int type;
    public final Format[] formats;

    public TrackGroup(final String id, final Format... formats) {
        this.id = id;
        this.formats = formats;
        this.type = MimeTypes.getTrackType(formats[0].sampleMimeType);
    }

    public Format getFormat(final int index) {
        return formats[index];
    }
}
