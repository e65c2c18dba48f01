package unnamed;

import android.view.View;

/** Kind 1: a quality option stores its value under the option group's preference key. */
public final class QualityClickListener implements View.OnClickListener {
    public final int value;
    public final int kind;
    public final String key;
    public final SettingsPage page;

    public QualityClickListener(final int value, final int kind, final String key, final SettingsPage page) {
        this.value = value;
        this.kind = kind;
        this.key = key;
        this.page = page;
    }

    @Override
    public final void onClick(final View view) {
        // The new value applies from the next startPlayback on.
        page.session.prefs.edit().putInt(key, value).apply();
    }
}
