package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaSourcePiecesTest {
    @Test
    public void seekSnapsToTheNearerSyncPointWithinTolerance() {
        final SeekParameters closest = new SeekParameters(Long.MAX_VALUE, Long.MAX_VALUE);

        assertEquals(4_000_000L, closest.findClosestSync(5_000_000L, 4_000_000L, 8_000_000L));
        assertEquals(5_000_000L, SeekParameters.DEFAULT.findClosestSync(5_000_000L, 4_000_000L, 8_000_000L));
        // Only one second back is allowed and neither sync point is in range.
        assertEquals(4_500_000L, new SeekParameters(500_000L, 0L).findClosestSync(5_000_000L, 4_000_000L, 8_000_000L));
    }

    @Test
    public void dashTimelineMapsPeriodUidsAndStartsThroughTheRealTimeline() {
        final DashManifest manifest = new DashManifest(false, 30_000_000L, -9223372036854775807L, Arrays.asList(
                new ManifestPeriod("a", 0L, Collections.emptyList()),
                new ManifestPeriod("b", 10_000L, Collections.emptyList())));
        final DashTimeline timeline = new DashTimeline(0L, 0L, 0L, 3, 0L, 30_000_000L, 0L, manifest,
                MediaItem.fromUri("http://127.0.0.1/a.mpd"), null);

        assertFalse(timeline.isEmpty());
        assertEquals(1, timeline.getIndexOfPeriod(4));
        assertEquals(-1, timeline.getIndexOfPeriod(5));
        final Timeline.Period period = timeline.getPeriodByUid(4, new Timeline.Period());
        assertEquals("b", period.id);
        assertEquals(10_000_000L, period.positionInWindowUs);
        assertEquals(20_000_000L, period.durationUs);
        assertEquals(1, timeline.getWindow(0, new Timeline.Window()).lastPeriodIndex);
    }

    @Test
    public void decoderBufferGrowsAndKeepsWhatWasWritten() {
        final DecoderInputBuffer buffer = new DecoderInputBuffer(0);
        buffer.ensureCapacity(2);
        buffer.data.put(new byte[] {1, 2});
        buffer.ensureCapacity(3);
        buffer.data.put((byte) 3);

        assertEquals(3, buffer.data.position());
        assertEquals(2, buffer.data.get(1));
        buffer.reset();
        assertEquals(0, buffer.data.position());
    }
}
