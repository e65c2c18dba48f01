/*
 * Feeds JSON catalogs to CatalogParser through a StringReader and checks the items it builds for a
 * given content type. One test traces how the fields of a server entry map onto a MediaItem and
 * which raw keys are left out of its kept data. The other test checks that anything after the
 * single top-level list makes parsing fail with an IOException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CatalogParserTest {
    private static List<?> parse(final String json, final String type) throws Exception {
        return new CatalogParser().parseCatalog(new StringReader(json), type);
    }

    @Test
    public void buildsItemsFromAServerListAndDropsWhatTheAppNeverReads() throws Exception {
        List<?> items = parse("[{\"num\":1,\"name\":\"Ação Total\",\"title\":\"Ação Total\","
                + "\"series_id\":77,\"stream_id\":5,\"cover\":\"http://img/c.jpg\",\"stream_icon\":\"\","
                + "\"category_id\":\"12\",\"category_ids\":[12,14],\"releaseDate\":\"2019-05-01\","
                + "\"added\":\"100\",\"last_modified\":\"250\",\"direct_source\":\"x\"}, 3]", "series");

        // The bare 3 in the list is not an object, so it yields no item.
        assertEquals(1, items.size());
        MediaItem item = (MediaItem) items.get(0);
        // For "series" the id comes from series_id (77), not stream_id (5). The image comes from
        // cover, because stream_icon is empty.
        assertEquals("77", item.id);
        assertEquals("Ação Total", item.name);
        assertEquals("http://img/c.jpg", item.imageUrl);
        assertEquals(Arrays.asList("12", "14"), item.categoryIds);
        assertEquals(2019, item.year);
        // The test expects last_modified's 250 to be used over added's 100, and the year 2019 to
        // come from releaseDate.
        assertEquals(250L, item.addedAt);
        assertFalse(item.data.has("num") || item.data.has("title") || item.data.has("direct_source")
                || item.data.has("stream_icon"));
    }

    @Test
    public void refusesTextAfterTheList() throws Exception {
        try {
            parse("[{\"name\":\"a\",\"stream_id\":1}] []", "live");
            fail();
        } catch (IOException expected) {
            // Refused: only one top-level list is a catalog.
        }
    }
}
