package unnamed;

import java.util.function.IntConsumer;

/** Kind 0: the home category picker's choice opens that category (CategoryPick). */
public final class ChoiceListener implements IntConsumer {
    public final CategoryPick callback;
    public final int kind;

    public ChoiceListener(final CategoryPick callback, final int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void accept(final int index) {
        callback.accept(index);
    }
}
