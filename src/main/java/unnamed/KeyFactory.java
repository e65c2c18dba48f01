package unnamed;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * The mapping functions CatalogParser gives to computeIfAbsent, by kind: 2 keeps the key itself
 * (interning: the first instance of a string becomes the shared one), 5 starts an empty list.
 */
public final class KeyFactory implements Function {
    public final int kind;

    public KeyFactory(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(final Object key) {
        if (kind == 2) return key;
        return new ArrayList<>();
    }
}
