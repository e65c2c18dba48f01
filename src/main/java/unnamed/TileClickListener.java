package unnamed;

import android.app.AlertDialog;
import android.view.View;

/**
 * Kind 2: a settings hub tile. Tile 0 asks for the M3U list to load (or its QR setup), 7 restarts
 * the app and the others open their settings section.
 */
public final class TileClickListener implements View.OnClickListener {
    /** Settings section opened by each hub tile; -1 marks the tiles with their own action. */
    private static final int[] SECTIONS = {-1, 5, 3, 4, 1, 8, 0, -1};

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
            case 0: {
                // The list's address, the current one filled in; "Carregar" loads it (DialogClickHandler kind 0).
                final PlaylistItemView field = new PlaylistItemView(page.activity);
                field.setText(page.session.m3uUrl);
                new AlertDialog.Builder(page.activity)
                        .setTitle("Gerenciar Playlist")
                        .setView(field)
                        .setPositiveButton("Carregar", new DialogClickHandler(page.activity, field, 0))
                        .setNeutralButton("QR Code", (dialog, which) -> new MainActivityTask(page.activity, 13).run())
                        .setNegativeButton("Cancelar", null)
                        .show();
                field.requestFocus();
                return;
            }
            case 7:
                // Closes the screen stack and builds the activity again, from the intro on.
                page.activity.recreate();
                return;
            default:
                page.buildScreen(SECTIONS[index]);
        }
    }
}
