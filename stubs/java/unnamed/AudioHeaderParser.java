/** Stand-in for media3's MpegAudioUtil.Header: an MPEG audio frame header, parsed by the real class. */
package unnamed;

import androidx.media3.extractor.MpegAudioUtil;

public final class AudioHeaderParser {
    private final MpegAudioUtil.Header header = new MpegAudioUtil.Header();
    public String mimeType;
    public int frameSize;
    public int sampleRate;
    public int channelCount;
    public int samplesPerFrame;

    /** Takes the values of a 4-byte header; false if it is not a valid one. */
    public boolean parse(final int headerData) {
        if (!header.setForHeaderData(headerData)) {
            return false;
        }
        mimeType = header.mimeType;
        frameSize = header.frameSize;
        sampleRate = header.sampleRate;
        channelCount = header.channels;
        samplesPerFrame = header.samplesPerFrame;
        return true;
    }
}
