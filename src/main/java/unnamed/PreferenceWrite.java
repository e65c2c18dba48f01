package unnamed;

/**
 * A choice of a settings list: stores {@code value} under {@code key} and rebuilds the open
 * section, so a new language shows at once.
 */
public final class PreferenceWrite implements Runnable {
    public final SettingsPage page;
    public final String key;
    public final String value;

    public PreferenceWrite(final SettingsPage page, final String key, final String value) {
        this.page = page;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        page.session.prefs.edit().putString(key, value).apply();
        page.showSection(page.selectedIndex);
    }
}
