/** Stand-in for media3's H264Reader slice header data: the fields that tell two pictures apart. */
package unnamed;

public final class SliceHeader {
    public boolean complete;
    public boolean hasPpsId;
    public SpsData sps;
    public int nalRefIdc;
    public int sliceType;
    public int frameNum;
    public int ppsId;
    public boolean fieldPic;
    public boolean bottomField;
    public boolean bottomFieldFlag;
    public boolean isIdr;
    public int idrPicId;
    public int picOrderCntLsb;
    public int deltaPicOrderCntBottom;
    public int deltaPicOrderCnt0;
    public int deltaPicOrderCnt1;
}
