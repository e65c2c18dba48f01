/** Stand-in for media3's ColorInfo: a video's color space, range, transfer and bit depths. */
package unnamed;

/**
 * media3 compares ColorInfo by value; this stub keeps identity equals and hashCode.
 */
public final class ColorInfo {
    public final int colorSpace;
    public final int colorRange;
    public final int colorTransfer;
    public final int lumaBitdepth;
    public final int chromaBitdepth;
    public final byte[] hdrStaticInfo;

    public ColorInfo(final int colorSpace, final int colorRange, final int colorTransfer, final int lumaBitdepth, final int chromaBitdepth, final byte[] hdrStaticInfo) {
        this.colorSpace = colorSpace;
        this.colorRange = colorRange;
        this.colorTransfer = colorTransfer;
        this.lumaBitdepth = lumaBitdepth;
        this.chromaBitdepth = chromaBitdepth;
        this.hdrStaticInfo = hdrStaticInfo;
    }
}
