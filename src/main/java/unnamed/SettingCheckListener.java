/*
 * Writes a settings checkbox's new state to the session's preferences under its key.
 */
package unnamed;

import android.widget.CompoundButton;

/** Saves a settings checkbox under its boolean preference key. */
public final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsPage page;
    public final String key;

    public SettingCheckListener(final SettingsPage page, final String key) {
        this.page = page;
        this.key = key;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean checked) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        page.session.prefs.edit().putBoolean(key, checked).apply();
    }
}
