/** Stand-in for media3's PlaylistTimeline: the playlist's timelines one after another. */
package unnamed;

import android.util.Pair;

import androidx.media3.common.Timeline;

public final class WindowsTimeline extends Timeline {
    public final Timeline[] timelines;

    public WindowsTimeline(final Timeline... timelines) {
        this.timelines = timelines;
    }

    @Override
    public int getWindowCount() {
        int count = 0;
        for (final Timeline timeline : timelines) count += timeline.getWindowCount();
        return count;
    }

    @Override
    public Window getWindow(final int windowIndex, final Window window, final long defaultPositionProjectionUs) {
        int index = windowIndex;
        int firstPeriod = 0;
        for (final Timeline timeline : timelines) {
            if (index < timeline.getWindowCount()) {
                timeline.getWindow(index, window, defaultPositionProjectionUs);
                window.firstPeriodIndex += firstPeriod;
                window.lastPeriodIndex += firstPeriod;
                return window;
            }
            index -= timeline.getWindowCount();
            firstPeriod += timeline.getPeriodCount();
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getPeriodCount() {
        int count = 0;
        for (final Timeline timeline : timelines) count += timeline.getPeriodCount();
        return count;
    }

    @Override
    public Period getPeriod(final int periodIndex, final Period period, final boolean setIds) {
        int index = periodIndex;
        int firstWindow = 0;
        for (int i = 0; i < timelines.length; i++) {
            if (index < timelines[i].getPeriodCount()) {
                timelines[i].getPeriod(index, period, setIds);
                period.windowIndex += firstWindow;
                // The uid's first half is the child's index in the array, where media3 puts the
                // child's own uid.
                if (setIds) period.uid = Pair.create(i, period.uid);
                return period;
            }
            index -= timelines[i].getPeriodCount();
            firstWindow += timelines[i].getWindowCount();
        }
        throw new IndexOutOfBoundsException();
    }

    // Period uids are (timeline index, the child's uid).
    @Override
    public int getIndexOfPeriod(final Object uid) {
        if (!(uid instanceof Pair) || !(((Pair<?, ?>) uid).first instanceof Integer)) return C_INDEX_UNSET;
        final int child = (Integer) ((Pair<?, ?>) uid).first;
        if (child < 0 || child >= timelines.length) return C_INDEX_UNSET;
        final int inChild = timelines[child].getIndexOfPeriod(((Pair<?, ?>) uid).second);
        if (inChild == C_INDEX_UNSET) return C_INDEX_UNSET;
        int offset = 0;
        for (int i = 0; i < child; i++) offset += timelines[i].getPeriodCount();
        return offset + inChild;
    }

    @Override
    public Object getUidOfPeriod(final int periodIndex) {
        return getPeriod(periodIndex, new Period(), true).uid;
    }

    private static final int C_INDEX_UNSET = androidx.media3.common.C.INDEX_UNSET;
}
