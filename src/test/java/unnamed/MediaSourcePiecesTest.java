/*
 * Tests several playback pieces on their own: snapping a seek to a sync point, period lookups in a
 * two-period DASH timeline, growth of a decoder input buffer, and the two chunk loaders reading a
 * whole payload, one into a byte array and one into a sample queue as a single sample.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.datasource.ByteArrayDataSource;

import java.io.IOException;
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
        // Unlimited tolerance before and after allows either sync point, so the nearer wins: a 5 s
        // target is 1 s from 4 s and 3 s from 8 s, giving 4 s.
        final SeekParameters closest = new SeekParameters(Long.MAX_VALUE, Long.MAX_VALUE);

        assertEquals(4_000_000L, closest.findClosestSync(5_000_000L, 4_000_000L, 8_000_000L));
        // The default parameters are expected to keep the exact requested position.
        assertEquals(5_000_000L, SeekParameters.DEFAULT.findClosestSync(5_000_000L, 4_000_000L, 8_000_000L));
        // Only one second back is allowed and neither sync point is in range.
        assertEquals(4_500_000L, new SeekParameters(500_000L, 0L).findClosestSync(5_000_000L, 4_000_000L, 8_000_000L));
    }

    @Test
    public void dashTimelineMapsPeriodUidsAndStartsThroughTheRealTimeline() {
        // Period b's start of 10_000 is expected back as 10_000_000 µs into the window, and its
        // duration as the 20 s left of the 30 s total.
        final DashManifest manifest = new DashManifest(false, 30_000_000L, -9223372036854775807L, Arrays.asList(
                new ManifestPeriod("a", 0L, Collections.emptyList()),
                new ManifestPeriod("b", 10_000L, Collections.emptyList())));
        // With 3 passed here, period uids are expected to count from 3: uid 4 is the second
        // period, and uid 5 lies past the two periods, giving -1.
        final DashTimeline timeline = new DashTimeline(0L, 0L, 0L, 3, 0L, 30_000_000L, 0L, manifest,
                MediaItem.fromUri("http://127.0.0.1/a.mpd"), null);

        assertFalse(timeline.isEmpty());
        assertEquals(1, timeline.getIndexOfPeriod(4));
        assertEquals(-1, timeline.getIndexOfPeriod(5));
        final Timeline.Period period = timeline.getPeriodByUid(4, new Timeline.Period());
        assertEquals("b", period.id);
        assertEquals(10_000_000L, period.positionInWindowUs);
        assertEquals(20_000_000L, period.durationUs);
        // One window is expected to span both periods, so its last period index is 1.
        assertEquals(1, timeline.getWindow(0, new Timeline.Window()).lastPeriodIndex);
    }

    @Test
    public void decoderBufferGrowsAndKeepsWhatWasWritten() {
        // The buffer starts with no capacity; growing it must keep the bytes already written and
        // the write position, so 3 follows 1 and 2.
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

    /** A chunk's source over the given bytes. */
    private static DataSource source(final byte[] bytes) {
        final ByteArrayDataSource source = new ByteArrayDataSource(bytes);
        return new DataSource() {
            @Override
            public long open(final DataSpec dataSpec) throws IOException {
                return source.open(dataSpec.spec);
            }

            @Override
            public int read(final byte[] buffer, final int offset, final int length) throws IOException {
                return source.read(buffer, offset, length);
            }

            @Override
            public void close() {
                source.close();
            }
        };
    }

    @Test
    public void chunksLoadTheWholePayloadAndStampItWithTheChunkStart() throws Exception {
        // Every byte is 7, so a dropped or repeated stretch shows as a length mismatch in the
        // comparisons below.
        final byte[] payload = new byte[20_000];
        Arrays.fill(payload, (byte) 7);
        // The data: URI only fills the spec; ByteArrayDataSource ignores the URI and serves its
        // own array.
        final DataSpec spec = new DataSpec(new androidx.media3.datasource.DataSpec(Uri.parse("data:payload")));

        final ByteStreamLoader bytes = new ByteStreamLoader(source(payload), spec, 0, null, 0, null, 0L, 0L);
        bytes.load();
        assertArrayEquals(payload, bytes.result);

        final SampleQueue queue = new SampleQueue();
        // 1_000_000 and 3_000_000 are the chunk's start and end in µs, and the single sample is
        // expected to be stamped with the start; 3 is the track id that SampleQueues maps to the
        // queue.
        final DataChunkLoader sample = new DataChunkLoader(source(payload), spec, null, 0, null, 1_000_000L, 3_000_000L, 0L, 3, null);
        // The loader gets its output queues here, before load writes into them.
        sample.init(new SampleQueues(new int[] {3}, new SampleQueue[] {queue}));
        sample.load();
        assertEquals(1, queue.length);
        assertEquals(1_000_000L, queue.timesUs[0]);
        assertEquals(payload.length, queue.sizes[0]);
    }
}
