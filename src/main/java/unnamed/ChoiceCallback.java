package unnamed;

import java.util.ArrayList;
import java.util.function.IntConsumer;

/**
 * A choice list whose rows each have their own action: the chosen index runs that row's
 * Runnable. Kind 0 serves the live overlay and settings, kind 1 the VOD player's menus.
 */
public final class ChoiceCallback implements IntConsumer {
    public final int kind;
    public final ArrayList tasks;

    public ChoiceCallback(final int kind, final ArrayList tasks) {
        this.kind = kind;
        this.tasks = tasks;
    }

    @Override
    public final void accept(final int index) {
        ((Runnable) tasks.get(index)).run();
    }
}
