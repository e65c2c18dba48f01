package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * D-pad keys of the settings screens. Made with the tiles array it moves focus over the hub's
 * grid of four columns, keeping it inside the grid; made with the page it sends right from a
 * menu entry into the section content.
 */
public final class SettingsKeyListener implements View.OnKeyListener {
    private static final int COLUMNS = 4;

    public final int index;
    public final View[] tiles;
    public final SettingsPage page;

    public SettingsKeyListener(final int index, final View[] tiles) {
        this.index = index;
        this.tiles = tiles;
        this.page = null;
    }

    public SettingsKeyListener(final SettingsPage page, final int index) {
        this.index = index;
        this.tiles = null;
        this.page = page;
    }

    @Override
    public final boolean onKey(final View view, final int keyCode, final KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        if (tiles == null) {
            if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) return false;
            final ViewGroup content = page.contentLayout;
            for (int i = 0; i < content.getChildCount(); i++) {
                // A group (the quality choices) hands focus to its first choice.
                if (content.getChildAt(i).requestFocus()) return true;
            }
            return true;
        }
        int target;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                target = index % COLUMNS == 0 ? index : index - 1;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                target = index % COLUMNS == COLUMNS - 1 || index + 1 >= tiles.length ? index : index + 1;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                target = index - COLUMNS >= 0 ? index - COLUMNS : index;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                target = index + COLUMNS < tiles.length ? index + COLUMNS : index;
                break;
            default:
                return false;
        }
        tiles[target].requestFocus();
        return true;
    }
}
