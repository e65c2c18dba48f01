package unnamed;

import java.util.function.Consumer;

/** Grid adapter with the handler that OK on a cell runs (it reads the focused index off the section). */
public abstract class GridAdapter extends GridItemSizer {
    public Consumer<ViewController> clickHandler;
}
