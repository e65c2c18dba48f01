/** Stand-in for media3's NalUnitUtil.PpsData: a picture parameter set's ids and its bottom-field order flag. */
package unnamed;

public final class PpsData {
    public final int ppsId;
    public final int spsId;
    public final boolean picOrderPresent;

    public PpsData(final int ppsId, final int spsId, final boolean picOrderPresent) {
        this.ppsId = ppsId;
        this.spsId = spsId;
        this.picOrderPresent = picOrderPresent;
    }
}
