/** Stand-in for media3's DashManifest: its periods and the times DashTimeline reads. */
package unnamed;

import androidx.media3.common.util.Util;

import java.util.List;

public final class DashManifest {
    public final boolean dynamic;
    /** The presentation duration, or C.TIME_UNSET. */
    public final long durationUs;
    /** The time-shift buffer depth, or C.TIME_UNSET. */
    public final long timeShiftBufferDepthUs;
    public final List periods;

    public DashManifest(final boolean dynamic, final long durationUs, final long timeShiftBufferDepthUs, final List periods) {
        this.dynamic = dynamic;
        this.durationUs = durationUs;
        this.timeShiftBufferDepthUs = timeShiftBufferDepthUs;
        this.periods = periods;
    }

    public ManifestPeriod getPeriod(final int index) {
        return (ManifestPeriod) periods.get(index);
    }

    /** A period lasts until the next one starts; the last one until the presentation ends, if known. */
    public long getPeriodDurationUs(final int index) {
        long startUs = Util.msToUs(getPeriod(index).startMs);
        if (index == periods.size() - 1) {
            return durationUs == -9223372036854775807L ? -9223372036854775807L : durationUs - startUs;
        }
        return Util.msToUs(getPeriod(index + 1).startMs) - startUs;
    }
}
