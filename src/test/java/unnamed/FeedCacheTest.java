/*
 * Checks FeedCache's two ways of reading a saved feed section. get returns the section only while
 * it is fresh, while getSaved returns it at any age. The section is kept as JSON in the "feed"
 * preferences under "video_feed_" plus the section name, with a "saved" time in milliseconds that
 * the test rewrites to make it older.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedCacheTest {
    @Test
    public void savedSectionsSpareRequestsOnlyWhileFreshButStayAvailable() throws Exception {
        final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("feed", Context.MODE_PRIVATE);
        // A section that was never saved reads as null.
        assertNull(FeedCache.get(prefs, "trending"));
        final ArrayList<JSONObject> items = new ArrayList<>();
        items.add(new JSONObject().put("id", "v1").put("title", "Gols da rodada"));
        FeedCache.put("trending", items, prefs);

        final List<?> fresh = FeedCache.get(prefs, "trending");
        assertEquals("Gols da rodada", ((JSONObject) fresh.get(0)).getString("title"));

        // Saved 31 minutes ago: too old to spare a request, still shown while the update fails.
        final JSONObject saved = new JSONObject(prefs.getString("video_feed_trending", null));
        // 31 × 60 × 1000 is 1,860,000 ms. commit writes at once, so the next get already sees the
        // older time.
        saved.put("saved", System.currentTimeMillis() - 31L * 60L * 1000L);
        prefs.edit().putString("video_feed_trending", saved.toString()).commit();
        assertNull(FeedCache.get(prefs, "trending"));
        assertEquals("v1", ((JSONObject) FeedCache.getSaved(prefs, "trending").get(0)).getString("id"));
    }
}
