package unnamed;

import java.util.Comparator;

/** The app's comparators, one per kind. Kind 11: season keys, by number when both are numbers. */
public final class Comparators implements Comparator<Object> {
    public final int kind;

    public Comparators(final int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(final Object first, final Object second) {
        final String a = (String) first;
        final String b = (String) second;
        try {
            return Integer.compare(Integer.parseInt(a.trim()), Integer.parseInt(b.trim()));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }
}
