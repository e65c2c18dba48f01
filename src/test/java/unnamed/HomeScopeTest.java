/*
 * Checks RecommendationFilter and RuntimeFormat. RecommendationFilter decides, from a content
 * type, a title and category ids, whether a title may be recommended; RuntimeFormat turns a
 * title's info into a running-time label. The filter is built from a signature, hidden and adult
 * category sets, and maps from movie and series category ids to their names. Its key lists the
 * signature followed by five sorted id lists.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class HomeScopeTest {
    private static RecommendationFilter scope(final Set<String> hiddenMovies, final Set<String> adult) {
        final HashMap<String, String> movies = new HashMap<>();
        movies.put("1", "Ação");
        movies.put("2", "Adultos +18");
        movies.put("3", "Comédia");
        return new RecommendationFilter("sig", hiddenMovies, Collections.emptySet(), adult, movies, new HashMap<>());
    }

    @Test
    public void refusesHiddenAndAdultCategoriesAndTitles() {
        final RecommendationFilter filter = scope(Collections.singleton("3"), Collections.singleton("9"));
        // Category 1 is neither hidden nor adult, so it passes. Adding the hidden 3 refuses the
        // title, 2 is refused by its name "Adultos +18", and 9 is refused by the adult set.
        assertTrue(filter.allows("movie", "Missão", Arrays.asList("1")));
        assertFalse(filter.allows("movie", "Riso", Arrays.asList("1", "3")));
        assertFalse(filter.allows("movie", "Noite", Arrays.asList("2")));
        assertFalse(filter.allows("movie", "Outro", Arrays.asList("9")));
        // "Filme XXX" is refused by its title alone, since its category 4 is in no set.
        assertFalse(filter.allows("series", "Filme XXX", Arrays.asList("4")));
        // A movie category hidden or named adult says nothing about series with that id.
        assertTrue(filter.allows("series", "Série", Arrays.asList("3")));
    }

    @Test
    public void keyNamesSignatureThenFiveSortedLists() throws Exception {
        final JSONArray key = new JSONArray(scope(Collections.emptySet(), Collections.emptySet()).key);
        assertEquals(6, key.length());
        assertEquals("sig", key.getString(0));
        // Only the adult-named movie category narrows this scope.
        assertEquals("[\"2\"]", key.getJSONArray(4).toString());
        for (final int i : new int[] {1, 2, 3, 5}) assertEquals(0, key.getJSONArray(i).length());
    }

    @Test
    public void formatsRunningTime() throws Exception {
        // "01:35:10" drops its seconds and gives 1h 35min. 2700 seconds are 45 minutes, and a zero
        // duration gives an empty label.
        assertEquals("1h 35min", RuntimeFormat.format(new JSONObject().put("info", new JSONObject().put("duration", "01:35:10"))));
        assertEquals("45 min", RuntimeFormat.format(new JSONObject().put("info", new JSONObject().put("duration_secs", 2700))));
        assertEquals("", RuntimeFormat.format(new JSONObject().put("info", new JSONObject().put("duration", "00:00"))));
    }
}
