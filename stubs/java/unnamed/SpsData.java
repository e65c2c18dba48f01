/** Stand-in for media3's NalUnitUtil.SpsData: the values H264Reader reads from a sequence parameter set. */
package unnamed;

import androidx.media3.container.NalUnitUtil;

public final class SpsData {
    public final int profileIdc;
    public final int constraintFlags;
    public final int levelIdc;
    public final int spsId;
    public final int width;
    public final int height;
    public final float pixelRatio;
    /** bit_depth_luma_minus8. */
    public final int frameWidthMbs;
    /** bit_depth_chroma_minus8. */
    public final int frameHeightMbs;
    public final boolean separateColourPlane;
    public final boolean frameMbsOnly;
    public final int frameNumBits;
    public final int picOrderCntType;
    public final int picOrderCntLsbBits;
    public final boolean deltaPicOrderAlwaysZero;
    public final int colorSpace;
    public final int colorRange;
    public final int colorTransfer;
    /** max_num_reorder_frames. */
    public final int trackId;

    /**
     * Copies each value from media3's parsed SpsData, so the stub itself parses no sequence
     * parameter set.
     */
    public SpsData(final NalUnitUtil.SpsData sps) {
        this.profileIdc = sps.profileIdc;
        this.constraintFlags = sps.constraintsFlagsAndReservedZero2Bits;
        this.levelIdc = sps.levelIdc;
        this.spsId = sps.seqParameterSetId;
        this.width = sps.width;
        this.height = sps.height;
        this.pixelRatio = sps.pixelWidthHeightRatio;
        this.frameWidthMbs = sps.bitDepthLumaMinus8;
        this.frameHeightMbs = sps.bitDepthChromaMinus8;
        this.separateColourPlane = sps.separateColorPlaneFlag;
        this.frameMbsOnly = sps.frameMbsOnlyFlag;
        this.frameNumBits = sps.frameNumLength;
        this.picOrderCntType = sps.picOrderCountType;
        this.picOrderCntLsbBits = sps.picOrderCntLsbLength;
        this.deltaPicOrderAlwaysZero = sps.deltaPicOrderAlwaysZeroFlag;
        this.colorSpace = sps.colorSpace;
        this.colorRange = sps.colorRange;
        this.colorTransfer = sps.colorTransfer;
        this.trackId = sps.maxNumReorderFrames;
    }
}
