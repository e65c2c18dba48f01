/*
 * Checks how JsonUtils reads a guide at a given time: the programme on air, the one that comes
 * next, progress through the current one, and the quality label for a picture height.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live guide's now and next, as the overlay and the channel rows read them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonUtilsTest {
    @Test
    public void findsTheProgrammeOnAirAndTheNearestNextOne() throws Exception {
        // The entries are out of time order and mix string and number timestamps, and "now" ends
        // with end_timestamp where the rest use stop_timestamp, so the lookup must accept both
        // forms.
        final JSONArray guide = new JSONArray("[{\"title\":\"late\",\"start_timestamp\":\"5000\",\"stop_timestamp\":\"6000\"},"
                + "{\"title\":\"now\",\"start_timestamp\":1000,\"end_timestamp\":4600},"
                + "{\"title\":\"next\",\"start_timestamp\":\"4600\",\"stop_timestamp\":\"5000\"},"
                + "{\"title\":\"over\",\"start_timestamp\":\"10\",\"stop_timestamp\":\"900\"}]");
        final JsonUtils epg = new JsonUtils(guide, 2800);

        assertEquals("now", epg.current.optString("title"));
        assertEquals("next", epg.next.optString("title"));
        // At 2800 the programme runs 1000 to 4600, so (2800 - 1000) / (4600 - 1000) = 0.5 comes
        // back as 500, parts per thousand.
        assertEquals(500, epg.progress());

        // 7000 is past every stop time, so nothing is on air or next.
        final JsonUtils ended = new JsonUtils(guide, 7000);
        assertNull(ended.current);
        assertNull(ended.next);
        assertEquals(0, ended.progress());
        assertEquals("", ended.timeRange());
    }

    @Test
    public void namesAPictureHeightByItsQuality() {
        assertEquals("", JsonUtils.qualityLabel(0));
        assertEquals("SD", JsonUtils.qualityLabel(576));
        assertEquals("HD", JsonUtils.qualityLabel(720));
        assertEquals("FHD", JsonUtils.qualityLabel(1080));
        assertEquals("4K", JsonUtils.qualityLabel(2160));
    }
}
