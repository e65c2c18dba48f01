/*
 * Checks the playback position that CacheDatabase keeps for each profile and title, and how the
 * VOD controls format times.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResumePositionTest {
    @Test
    public void aTitleResumesWhereItStoppedPerProfileUntilItIsNearlyOver() throws Exception {
        final CacheDatabase history = new CacheDatabase(RuntimeEnvironment.getApplication());
        final MediaItem movie = new MediaItem("movie", new JSONObject().put("stream_id", 208).put("name", "Horizonte Final"));
        assertEquals(0L, history.getPosition(movie, "p1"));

        // 30000 of 60000 ms is halfway, so it is kept for p1, while p2 has nothing saved and
        // starts at 0.
        history.savePosition("p1", movie, 30000L, 60000L);
        assertEquals(30000L, history.getPosition(movie, "p1"));
        assertEquals(0L, history.getPosition(movie, "p2"));

        // From 95% on the title counts as watched and starts over.
        history.savePosition("p1", movie, 57000L, 60000L);
        // 57000 of 60000 ms is exactly 95%, so the saved position resets to 0.
        assertEquals(0L, history.getPosition(movie, "p1"));
        history.close();
    }

    @Test
    public void theControlsShowMinutesAndSecondsAndHoursOnlyFromAnHour() {
        assertEquals("00:59", VodControls.formatTime(59000L));
        // 3725000 ms is 1 h 2 min 5 s; hours appear only from one hour on.
        assertEquals("01:02:05", VodControls.formatTime(3725000L));
        // A huge negative time shows as 00:00, not as a negative count.
        assertEquals("00:00", VodControls.formatTime(-9223372036854775807L));
    }
}
