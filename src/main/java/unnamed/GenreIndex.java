package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The genres of one catalog, read from its items' "genre" lists ("Drama, Comédia / Ação"), each
 * under its canonical form with the first spelling seen.
 */
public final class GenreIndex {
    /** The list it was built from: a refreshed catalog is a new list. */
    public final List<MediaItem> source;
    private final Map<String, String> genres = new LinkedHashMap<>();

    public GenreIndex(final List<MediaItem> source) {
        this.source = source;
        for (final MediaItem item : source) {
            for (final String genre : genresOf(item)) genres.putIfAbsent(StringNormalizer.canonicalize(genre), genre);
        }
        genres.remove("");
    }

    private static List<String> genresOf(final MediaItem item) {
        final List<String> found = new ArrayList<>();
        for (final String part : item.data.optString("genre", "").split("[,/|;]")) {
            if (!part.trim().isEmpty()) found.add(part.trim());
        }
        return found;
    }

    /** The genres as first spelt. */
    public Iterable<String> getGenres() {
        return new ArrayList<>(genres.values());
    }

    /** True when the item has the genre of a "fusion-genre:<canonical>" filter. */
    public boolean matches(final MediaItem item, final String filter) {
        final String wanted = filter.substring(filter.indexOf(':') + 1);
        for (final String genre : genresOf(item)) {
            if (StringNormalizer.canonicalize(genre).equals(wanted)) return true;
        }
        return false;
    }
}
