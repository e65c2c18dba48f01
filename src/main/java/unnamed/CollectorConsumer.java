package unnamed;

import java.util.List;
import java.util.function.Consumer;

/** Adds each value it is given to a list (kind 1: season keys). */
public final class CollectorConsumer implements Consumer<Object> {
    public final List<Object> target;
    public final int kind;

    public CollectorConsumer(final List target, final int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(final Object value) {
        target.add(value);
    }
}
