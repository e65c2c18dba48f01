package unnamed;

import java.util.ArrayList;

/** Opens the catalog ("movie" or "series") of the chosen category with that category selected. */
public final class CategoryPick {
    public final HomeScreen screen;
    public final ArrayList<String> kinds;
    public final ArrayList<CategoryItem> choices;
    public final int kind;

    public CategoryPick(final HomeScreen screen, final ArrayList<String> kinds, final ArrayList<CategoryItem> choices, final int kind) {
        this.screen = screen;
        this.kinds = kinds;
        this.choices = choices;
        this.kind = kind;
    }

    public void accept(final int index) {
        final ViewController section = screen.activity.createContentView(kinds.get(index), false);
        section.show();
        section.setFilter(choices.get(index).id);
    }
}
