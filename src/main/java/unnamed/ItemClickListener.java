package unnamed;

import android.view.View;

/** Kind 2: a home card's click opens the item's details (PayloadDispatchRunnable case 8), behind the parental PIN. */
public final class ItemClickListener implements View.OnClickListener {
    public final HomeScreen screen;
    public final MediaItem item;
    public final int kind;

    public ItemClickListener(final HomeScreen screen, final MediaItem item, final int kind) {
        this.screen = screen;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(final View view) {
        screen.activity.guardedRun(item, new PayloadDispatchRunnable(screen, item, 8));
    }
}
