/** Stand-in for media3's Format: what the samples of a track are; -1 means no value. */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Unlike media3's Format, which compares by value, this stub keeps Object's equals and hashCode.
 */
public final class Format {
    public final String id;
    public final String label;
    public final String language;
    public final int selectionFlags;
    public final String sampleMimeType;
    public final String codecs;
    public final int bitrate;
    public final int maxInputSize;
    public final int width;
    public final int height;
    public final float pixelAspectRatio;
    public final ColorInfo colorInfo;
    public final int channelCount;
    public final int sampleRate;
    public final List<byte[]> initializationData;
    public final TagMapper metadata;
    /** Null for clear content. */
    public final androidx.media3.common.DrmInitData drmInitData;
    public final int sourceTrackId;
    public final int trackId;

    public Format(final FormatBuilder builder) {
        this.id = builder.id;
        this.label = builder.label;
        // media3 normalizes the language code here; this stub keeps the builder's string as it is.
        this.language = builder.language;
        this.selectionFlags = builder.selectionFlags;
        this.sampleMimeType = builder.sampleMimeType;
        this.codecs = builder.codecs;
        this.bitrate = builder.bitrate;
        this.maxInputSize = builder.maxInputSize;
        this.width = builder.width;
        this.height = builder.height;
        this.pixelAspectRatio = builder.pixelAspectRatio;
        this.colorInfo = builder.colorInfo;
        this.channelCount = builder.channelCount;
        this.sampleRate = builder.sampleRate;
        this.initializationData = builder.initializationData == null ? Collections.emptyList() : builder.initializationData;
        this.metadata = builder.metadata;
        this.drmInitData = builder.drmInitData;
        this.sourceTrackId = builder.sourceTrackId;
        this.trackId = builder.trackId;
    }

    /** A builder holding this format's values. */
    public FormatBuilder buildUpon() {
        FormatBuilder builder = new FormatBuilder();
        builder.id = id;
        builder.label = label;
        builder.language = language;
        builder.selectionFlags = selectionFlags;
        builder.sampleMimeType = sampleMimeType;
        builder.codecs = codecs;
        builder.bitrate = bitrate;
        builder.maxInputSize = maxInputSize;
        builder.width = width;
        builder.height = height;
        builder.pixelAspectRatio = pixelAspectRatio;
        builder.colorInfo = colorInfo;
        builder.channelCount = channelCount;
        builder.sampleRate = sampleRate;
        builder.initializationData = initializationData;
        builder.metadata = metadata;
        builder.drmInitData = drmInitData;
        builder.sourceTrackId = sourceTrackId;
        builder.trackId = trackId;
        return builder;
    }

    @Override
    public String toString() {
        // media3's string also shows the container MIME type, frame rate and colour info; this one
        // leaves them out.
        return "Format(" + id + ", " + label + ", " + sampleMimeType + ", " + codecs + ", " + bitrate + ", " + language
                + ", [" + width + ", " + height + "], [" + channelCount + ", " + sampleRate + "])";
    }
}
