/** Stand-in for media3's H264Reader.SampleReader: the slice and sample state H264Reader works on. */
package unnamed;

import android.util.SparseArray;

public final class SampleReader {
    public final TrackOutput output;
    public final boolean useSpsFlag;
    public final boolean useIdrFlag;
    public final SparseArray<SpsData> spsList = new SparseArray<>();
    public final SparseArray<PpsData> ppsList = new SparseArray<>();
    public final ParsableBitArray bitReader;
    public byte[] buffer;
    public int bufferSize;

    public int nalType;
    public long currentTimeUs;
    public boolean parsingSlice;
    public long pendingTimeUs;
    public SliceHeader previousSlice = new SliceHeader();
    public SliceHeader currentSlice = new SliceHeader();

    public boolean sampleStarted;
    public long previousTimeUs;
    public long previousPendingTimeUs;
    public boolean sampleIsKeyframe;
    public boolean seenRandomAccess;

    public SampleReader(final TrackOutput output, final boolean allowNonIdrKeyframes, final boolean detectAccessUnits) {
        this.output = output;
        this.useSpsFlag = allowNonIdrKeyframes;
        this.useIdrFlag = detectAccessUnits;
        this.buffer = new byte[128];
        this.bitReader = new ParsableBitArray(buffer, 0, 0);
    }

    /**
     * Marks the sample a keyframe when this NAL unit is an IDR slice, or a non-IDR I slice that
     * may start one (any I slice with useSpsFlag, else one after a random access indicator).
     */
    public void resetSample() {
        boolean iSliceStartsKeyframe = useSpsFlag
                ? currentSlice.hasPpsId && (currentSlice.sliceType == 7 || currentSlice.sliceType == 2)
                : seenRandomAccess;
        sampleIsKeyframe |= nalType == 5 || (iSliceStartsKeyframe && nalType == 1);
    }
}
