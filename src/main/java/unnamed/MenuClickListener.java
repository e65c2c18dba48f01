/*
 * Runnable bound to one settings menu entry; running it makes its SettingsPage show the section at
 * the stored index and does nothing else.
 */
package unnamed;

/** Kind 1: a settings menu entry opens its section. */
public final class MenuClickListener implements Runnable {
    public final SettingsPage page;
    public final int index;
    public final int kind;

    public MenuClickListener(final SettingsPage page, final int index, final int kind) {
        this.page = page;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void run() {
        page.showSection(index);
    }
}
