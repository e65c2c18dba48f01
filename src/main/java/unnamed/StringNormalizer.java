package unnamed;

import java.text.Normalizer;
import java.util.Locale;

/** Text keys for comparing names typed or spelled differently. */
public final class StringNormalizer {

    private StringNormalizer() {}

    /** Lower case without accents, each run of other characters than a-z and 0-9 one space. */
    public static String canonicalize(final String text) {
        String plain = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        return plain.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim();
    }

    /** The canonical form without spaces, so "Canal+ HD" and "canal hd" agree. */
    public static String simplify(final String text) {
        return canonicalize(text).replace(" ", "");
    }
}
