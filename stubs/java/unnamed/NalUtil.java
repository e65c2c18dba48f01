/** Stand-in for media3's NalUnitUtil: start-code search, SPS parsing and unescaping, handed on to the real class. */
package unnamed;

import androidx.media3.container.NalUnitUtil;

public final class NalUtil {
    private NalUtil() {
    }

    public static void clearStartCodeState(final boolean[] prefixFlags) {
        NalUnitUtil.clearPrefixFlags(prefixFlags);
    }

    /** The offset of the next start code in data[startOffset, endOffset), or endOffset if none. */
    public static int findNalUnit(final byte[] data, final int startOffset, final int endOffset, final boolean[] prefixFlags) {
        return NalUnitUtil.findNalUnit(data, startOffset, endOffset, prefixFlags);
    }

    public static SpsData parseSpsNalUnit(final byte[] data, final int offset, final int limit) {
        return new SpsData(NalUnitUtil.parseSpsNalUnit(data, offset, limit));
    }

    /** Removes emulation-prevention bytes in place and returns the new length. */
    public static int unescapeStream(final byte[] data, final int limit) {
        return NalUnitUtil.unescapeStream(data, limit);
    }
}
