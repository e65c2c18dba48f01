/** Stand-in for media3's OpusUtil and VorbisUtil statics that OpusReader calls, handed on to the real classes. */
package unnamed;

import androidx.media3.common.Metadata;
import androidx.media3.common.ParserException;
import androidx.media3.extractor.OpusUtil;
import androidx.media3.extractor.VorbisUtil;

import java.util.ArrayList;
import java.util.List;

public final class BaseUtil {
    private BaseUtil() {
    }

    /** The duration in microseconds of an Opus packet, from its TOC byte and its second byte. */
    public static long opusPacketSamples(final byte toc, final byte frameCountByte) {
        return OpusUtil.getPacketDurationUs(new byte[] {toc, frameCountByte});
    }

    /** The identification header followed by the pre-skip and seek pre-roll, as decoders take them. */
    public static ArrayList buildHeaderList(final byte[] header) {
        return new ArrayList<>(OpusUtil.buildInitializationData(header));
    }

    public static CommentHeader readVorbisComment(final ParsableByteArray packet, final boolean hasMetadataHeader, final boolean hasFramingBit) throws ParserException {
        VorbisUtil.CommentHeader header = VorbisUtil.readVorbisCommentHeader(packet.real(), hasMetadataHeader, hasFramingBit);
        packet.sync();
        return new CommentHeader(header.comments);
    }

    /** The metadata of KEY=value comments, or null if none is understood. */
    public static TagMapper findVorbisMapper(final List<String> comments) {
        Metadata metadata = VorbisUtil.parseVorbisComments(comments);
        return metadata == null ? null : new TagMapper(metadata);
    }
}
