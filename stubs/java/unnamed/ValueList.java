/** Stand-in for Guava's ImmutableList: holds the real one. */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.AbstractList;

public final class ValueList extends AbstractList<Object> {
    public final ImmutableList<?> items;

    public ValueList(final ImmutableList<?> items) {
        this.items = items;
    }

    public static ValueList of(final Object item) {
        return new ValueList(ImmutableList.of(item));
    }

    @Override
    public Object get(final int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
