package unnamed;

import android.content.SharedPreferences;

import com.jalrivik.tv.MainActivity;

/** When the panel's configuration is saved anew (refreshServers), the login texts are read again. */
public final class LoginPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final LoginView form;
    public final MainActivity activity;

    public LoginPreferenceListener(final LoginView form, final MainActivity activity) {
        this.form = form;
        this.activity = activity;
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
        if ("support_config".equals(key)) {
            activity.runOnUiThread(form::refreshText);
        }
    }
}
