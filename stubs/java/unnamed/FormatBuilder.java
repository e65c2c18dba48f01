/** Stand-in for media3's Format.Builder, with public fields; -1 means no value. */
package unnamed;

import java.util.List;

public final class FormatBuilder {
    public String id;
    public String label;
    public String language;
    /** media3's C.SELECTION_FLAG_*: 1 default, 2 forced. */
    public int selectionFlags;
    public String sampleMimeType;
    public String codecs;
    public int bitrate = -1;
    public int maxInputSize = -1;
    public int width = -1;
    public int height = -1;
    public float pixelAspectRatio = 1.0f;
    public ColorInfo colorInfo;
    public int channelCount = -1;
    public int sampleRate = -1;
    public List<byte[]> initializationData;
    public TagMapper metadata;
    public androidx.media3.common.DrmInitData drmInitData;
    /** media3's maxNumReorderSamples. */
    public int sourceTrackId = -1;
    /** media3's roleFlags. */
    public int trackId;
}
