/*
 * Runs one of the search keyboard's three control keys on the query field. The key is chosen by
 * index; kind is not read here.
 */
package unnamed;

import android.text.Editable;

/** The control keys (kind 1): 0 voice (opens the voice panel), 1 space, 2 backspace. */
public final class SearchControlAction implements Runnable {
    public final SearchScreen screen;
    public final int index;
    public final int kind;

    public SearchControlAction(final SearchScreen screen, final int index, final int kind) {
        this.screen = screen;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void run() {
        final Editable text = screen.queryView.getText();
        switch (index) {
            case 0:
                screen.voicePanel.show();
                break;
            case 1:
                text.append(' ');
                break;
            // Every index other than 0 and 1 acts as backspace.
            default:
                // The length check turns backspace on an empty query into a no-op instead of a
                // delete from -1.
                if (text.length() > 0) text.delete(text.length() - 1, text.length());
                break;
        }
    }
}
