package unnamed;

import java.util.function.Function;

/** A final tie-break key of catalog items. Kind 3: the title's dedupe key; kind 4: "type:id". */
public final class SortKey implements Function<MediaItem, String> {
    public final int kind;

    public SortKey(final int kind) {
        this.kind = kind;
    }

    @Override
    public String apply(final MediaItem item) {
        return kind == 3 ? Titles.dedupeKey(item.name) : item.type + ":" + item.id;
    }
}
