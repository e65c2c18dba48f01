package unnamed;

import android.view.View;

/**
 * Kind 2: a settings hub tile. Tile 0 opens the QR dialog that edits the M3U list, 1 refreshes
 * the content, 7 restarts the app and the others open their settings section.
 */
public final class TileClickListener implements View.OnClickListener {
    /** Settings section opened by each hub tile; -1 marks the tiles with their own action. */
    private static final int[] SECTIONS = {-1, -1, 3, 4, 1, 8, 0, -1};

    public final int index;
    public final int kind;
    public final SettingsPage page;

    public TileClickListener(final int index, final int kind, final SettingsPage page) {
        this.index = index;
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void onClick(final View view) {
        switch (index) {
            case 0:
                new MainActivityTask(page.activity, 13).run();
                return;
            case 1:
                new ActionListener(page, 5).run();
                return;
            case 7:
                // Closes the screen stack and builds the activity again, from the intro on.
                page.activity.recreate();
                return;
            default:
                page.buildScreen(SECTIONS[index]);
        }
    }
}
