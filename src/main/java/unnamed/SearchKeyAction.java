package unnamed;

/**
 * Kind 0: a letter key types its letter into the query. Kind 1: a shortcut: "live", "movie" and
 * "series" open that section, "anime" the anime catalog, "comedy" and "documentary" narrow the
 * results to the genre.
 */
public final class SearchKeyAction implements Runnable {
    public final SearchScreen screen;
    public final String key;
    public final int kind;

    public SearchKeyAction(final SearchScreen screen, final String key, final int kind) {
        this.screen = screen;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            screen.queryView.append(key);
            return;
        }
        switch (key) {
            case "live":
            case "movie":
            case "series":
                screen.activity.createContentView(key, false).show();
                break;
            case "anime":
                screen.activity.createContentView("series", true).show();
                break;
            default:
                screen.genreFilter = key.equals("comedy") ? "comedia" : "document";
                screen.showResults();
                screen.focusSide(0);
                break;
        }
    }
}
