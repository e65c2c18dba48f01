package unnamed;

import com.jalrivik.tv.MainActivity;

import org.json.JSONObject;

/**
 * The preload that runs while the intro plays: the panel's server list and configuration. When
 * the fresh configuration turns the intro off, the intro ends at once.
 */
public final class IntroLoadCallback implements BackgroundCall, ResultCallback {
    public final PlayerReleaser intro;

    public IntroLoadCallback(final PlayerReleaser intro) {
        this.intro = intro;
    }

    @Override
    public final Object run() throws Exception {
        final PanelClient panel = ((MainActivity) intro.activity).dataRepository;
        panel.refreshServers();
        return panel.supportConfig;
    }

    @Override
    public final void accept(final Object value) {
        if (!"1".equals(((JSONObject) value).optString("intro_enabled", "1"))) {
            intro.releaseIfActive();
        }
    }
}
