package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * What home may show for one session: hidden categories and adult categories (marked by the panel
 * or named so) are left out. key names the scope as a JSON array: the session signature, then the
 * sorted hidden movie, hidden series and adult ids, then the adult-named movie and series ids.
 */
public final class RecommendationFilter {
    public final String key;
    public final Set<String> hiddenMovies;
    public final Set<String> hiddenSeries;
    public final Set<String> adultCategories;
    /** Category id to name, used as the items' genres. */
    public final Map<String, String> movieGenres;
    public final Map<String, String> seriesGenres;
    public final Set<String> adultMovieIds = new HashSet<>();
    public final Set<String> adultSeriesIds = new HashSet<>();

    public RecommendationFilter(final String signature, final Set<String> hiddenMovies, final Set<String> hiddenSeries,
            final Set<String> adultCategories, final Map<String, String> movieNames, final Map<String, String> seriesNames) {
        // Copies, as the preference sets must not be changed or kept.
        this.hiddenMovies = new HashSet<>(hiddenMovies);
        this.hiddenSeries = new HashSet<>(hiddenSeries);
        this.adultCategories = new HashSet<>(adultCategories);
        this.movieGenres = movieNames;
        this.seriesGenres = seriesNames;
        for (final Map.Entry<String, String> entry : movieNames.entrySet()) {
            if (CategoryText.isAdult(entry.getValue())) adultMovieIds.add(entry.getKey());
        }
        for (final Map.Entry<String, String> entry : seriesNames.entrySet()) {
            if (CategoryText.isAdult(entry.getValue())) adultSeriesIds.add(entry.getKey());
        }
        this.key = new JSONArray().put(signature).put(sorted(this.hiddenMovies)).put(sorted(this.hiddenSeries))
                .put(sorted(this.adultCategories)).put(sorted(adultMovieIds)).put(sorted(adultSeriesIds)).toString();
    }

    private static JSONArray sorted(final Collection<String> values) {
        final List<String> list = new ArrayList<>(values);
        Collections.sort(list);
        return new JSONArray(list);
    }

    /** True when an item of this kind ("movie", "series"), name and categories may be shown. */
    public boolean allows(final String kind, final String name, final List<String> categoryIds) {
        final boolean movie = kind.equals("movie");
        final Set<String> hidden = movie ? hiddenMovies : hiddenSeries;
        final Set<String> adultNamed = movie ? adultMovieIds : adultSeriesIds;
        for (final String id : categoryIds) {
            if (hidden.contains(id) || adultCategories.contains(id) || adultNamed.contains(id)) return false;
        }
        return !CategoryText.isAdult(name);
    }
}
