package unnamed;

import android.app.Activity;

import com.jalrivik.tv.UltraApp;

import org.json.JSONObject;

/** The name of the server the account uses (kind 0), for the settings pages. */
public final class ServerInfo {
    public final Activity activity;
    public final int kind;

    public ServerInfo(final Activity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The chosen entry's name in the panel's list, else its host; "M3U" for a list, "—" with none. */
    public String getServerName() {
        final PanelClient client = ((UltraApp) activity.getApplication()).appServices;
        if (!client.m3uUrl.isEmpty()) return "Lista M3U";
        for (int i = 0; i < client.servers.length(); i++) {
            final JSONObject server = client.servers.optJSONObject(i);
            if (server != null && !client.serverId.isEmpty() && client.serverId.equals(server.optString("id"))) {
                final String name = server.optString("name", "");
                if (!name.isEmpty()) return name;
            }
        }
        final okhttp3.HttpUrl url = okhttp3.HttpUrl.parse(client.serverUrl);
        return url == null ? "—" : url.host();
    }
}
