/*
 * Parses Opus streams for StreamReader by telling two header packet kinds apart from their first
 * eight bytes. The first kind creates the audio Format. The second, handled once until a header
 * reset, merges comment metadata into that Format. Any other packet makes readHeaders return false
 * and gets a duration from its first two bytes.
 */
package unnamed;

import androidx.media3.common.MimeTypes;
import androidx.media3.common.ParserException;

import com.google.common.collect.ImmutableList;
import java.util.ArrayList;
import java.util.Arrays;

public final class OpusReader extends StreamReader {
    public static final byte[] opusHeadMagic;
    public static final byte[] opusTagsMagic;
    public boolean tagsRead;

    static {
        // Two fixed eight-byte signatures that share their first four bytes; peekMatches compares
        // packet starts against them.
        byte[] bytes = new byte[8];
        bytes[0] = (byte) 79;
        bytes[1] = (byte) 112;
        bytes[2] = (byte) 117;
        bytes[3] = (byte) 115;
        bytes[4] = (byte) 72;
        bytes[5] = (byte) 101;
        bytes[6] = (byte) 97;
        bytes[7] = (byte) 100;
        opusHeadMagic = bytes;
        bytes = new byte[8];
        bytes[0] = (byte) 79;
        bytes[1] = (byte) 112;
        bytes[2] = (byte) 117;
        bytes[3] = (byte) 115;
        bytes[4] = (byte) 84;
        bytes[5] = (byte) 97;
        bytes[6] = (byte) 103;
        bytes[7] = (byte) 115;
        opusTagsMagic = bytes;
    }

    public static boolean peekMatches(ParsableByteArray packet, byte[] magic) {
        boolean matches = false;
        // A packet shorter than the signature cannot match and is rejected without reading.
        if (packet.bytesLeft() < magic.length) {
            return false;
        }
        int originalPosition = packet.position;
        byte[] header = new byte[magic.length];
        packet.readBytes(header, 0, magic.length);
        // Restores the read position so a check leaves the packet unconsumed.
        packet.setPosition(originalPosition);
        if (Arrays.equals(header, magic)) {
            matches = true;
        }
        return matches;
    }

    @Override
    public final long getPacketDurationUs(ParsableByteArray packet) {
        byte[] scratchDataArray = packet.data;
        byte b = scratchDataArray[0];
        int value;
        // A one-byte packet has no second byte, so 0 is passed in its place.
        if (scratchDataArray.length > 1) {
            value = scratchDataArray[1];
        } else {
            value = 0;
        }
        return sampleRate * BaseUtil.opusPacketSamples(b, (byte) value) / 1000000L;
    }

    @Override
    public final boolean readHeaders(ParsableByteArray packet, long position, ReadHolder setupData) throws ParserException {
        if (peekMatches(packet, opusHeadMagic)) {
            // Copies only up to limit, keeping bytes past the packet's end out of the
            // initialization data.
            byte[] headerBytes = Arrays.copyOf(packet.data, packet.limit);
            // Byte 9 is read unsigned with & 255, so values 128..255 do not turn negative.
            int channelCount = headerBytes[9] & 255;
            ArrayList initializationData = BaseUtil.buildHeaderList(headerBytes);
            // When a format already exists the packet is ignored, and the method still returns
            // true.
            if (setupData.format == null) {
                FormatBuilder formatBuilder = new FormatBuilder();
                formatBuilder.sampleMimeType = MimeTypes.normalizeMimeType("audio/opus");
                formatBuilder.channelCount = channelCount;
                formatBuilder.sampleRate = 48000;
                formatBuilder.initializationData = initializationData;
                setupData.format = new Format(formatBuilder);
                return true;
            }
        } else if (peekMatches(packet, opusTagsMagic)) {
            Assertions.checkNotNull(setupData.format);
            if (!this.tagsRead) {
                this.tagsRead = true;
                // Skips the eight signature bytes so comment parsing starts right after them.
                packet.skipBytes(8);
                TagMapper commentMapper = BaseUtil.findVorbisMapper(ImmutableList.copyOf(BaseUtil.readVorbisComment(packet, false, false).value));
                if (commentMapper != null) {
                    FormatBuilder formatBuilder = setupData.format.buildUpon();
                    formatBuilder.metadata = commentMapper.mapKey(setupData.format.metadata);
                    setupData.format = new Format(formatBuilder);
                    return true;
                }
            }
        } else {
            Assertions.checkNotNull(setupData.format);
            // Any packet matching neither signature returns false, after the format is checked
            // non-null.
            return false;
        }
        return true;
    }

    @Override
    public final void resetState(boolean headerData) {
        super.resetState(headerData);
        if (headerData) {
            // Clearing tagsRead lets the comment packet be processed again after a header reset.
            this.tagsRead = false;
        }
    }
}
