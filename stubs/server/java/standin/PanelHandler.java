package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the maker's panel API under /api/. It checks the panel token, gives the server
 * list and branding, and answers each licence question the way a device without a licence gets
 * it: activation is always inactive and a free trial is refused. It also gives the sports games of
 * its data, by status, with their leagues, and the videos of its data that match a query. While the
 * system property "standin.panel" is "down" it answers as a panel out of service (503); while
 * "standin.videos" is "limited" the video search answers as rate-limited (429 with Retry-After).
 */
final class PanelHandler {
    void handle(final HttpExchange exchange) throws IOException {
        try {
            final JSONObject data = new JSONObject(StandInServers.read("panel.json"));
            final String path = exchange.getRequestURI().getPath();
            if (!("Bearer " + data.getString("token")).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                StandInServers.json(exchange, 401, new JSONObject().put("error", "Token do painel recusado."));
                return;
            }
            if ("down".equals(System.getProperty("standin.panel"))) {
                StandInServers.json(exchange, 503, new JSONObject().put("error", "Serviço indisponível."));
                return;
            }
            final String deviceToken = StandInServers.query(exchange).getOrDefault("device_token", "");
            switch (path) {
                case "/api/servers.php":
                    StandInServers.json(exchange, 200, new JSONObject().put("data",
                            new JSONObject().put("servers", data.getJSONArray("servers")).put("config", data.getJSONObject("config"))));
                    return;
                case "/api/activation.php":
                    StandInServers.json(exchange, 200, new JSONObject().put("data", new JSONObject().put("active", false)));
                    return;
                case "/api/trial.php":
                    StandInServers.json(exchange, 403, new JSONObject().put("error", "Teste grátis indisponível para este aparelho."));
                    return;
                case "/api/account_server.php":
                    final JSONObject account = data.getJSONObject("accounts").optJSONObject(deviceToken);
                    if (account == null) {
                        StandInServers.json(exchange, 404, new JSONObject().put("error", "Aparelho não vinculado."));
                    } else {
                        StandInServers.json(exchange, 200, new JSONObject().put("data", account));
                    }
                    return;
                case "/api/sports.php":
                    StandInServers.json(exchange, 200, new JSONObject().put("data",
                            sports(data.getJSONObject("sports"), StandInServers.query(exchange).getOrDefault("filter", "live"))));
                    return;
                case "/api/videos.php":
                    if ("limited".equals(System.getProperty("standin.videos"))) {
                        exchange.getResponseHeaders().set("Retry-After", "2");
                        StandInServers.json(exchange, 429, new JSONObject().put("error", "Limite de buscas de vídeos atingido. Aguarde alguns segundos."));
                        return;
                    }
                    StandInServers.json(exchange, 200, new JSONObject().put("data", new JSONObject().put("videos",
                            videos(data.getJSONArray("videos"), StandInServers.query(exchange).getOrDefault("q", "")))));
                    return;
                default:
                    StandInServers.json(exchange, 404, new JSONObject().put("error", "Não encontrado."));
            }
        } catch (JSONException e) {
            StandInServers.json(exchange, 500, "{\"error\":\"" + e.getMessage().replace('"', '\'') + "\"}");
        }
    }

    /** The games of one status ("leagues" lists all) with their league's name and start time, and each league with its number of games. */
    private static JSONObject sports(final JSONObject sports, final String filter) throws JSONException {
        final JSONArray all = sports.getJSONArray("games");
        final JSONArray leagues = new JSONArray();
        final JSONObject names = new JSONObject();
        for (int i = 0; i < sports.getJSONArray("leagues").length(); i++) {
            final JSONObject league = new JSONObject(sports.getJSONArray("leagues").getJSONObject(i).toString());
            int count = 0;
            for (int j = 0; j < all.length(); j++) {
                if (all.getJSONObject(j).getString("league_id").equals(league.getString("id"))) count++;
            }
            leagues.put(league.put("games", count));
            names.put(league.getString("id"), league.getString("name"));
        }
        final JSONArray games = new JSONArray();
        final long now = System.currentTimeMillis() / 1000L;
        for (int i = 0; i < all.length(); i++) {
            final JSONObject game = new JSONObject(all.getJSONObject(i).toString());
            game.put("league", names.getString(game.getString("league_id"))).put("start", now + game.getLong("start_min") * 60L);
            if (filter.equals("leagues") || filter.equals(game.getString("status"))) games.put(game);
        }
        return new JSONObject().put("games", games).put("leagues", leagues);
    }

    /** The videos whose title, channel or tags hold the query, ignoring case. */
    private static JSONArray videos(final JSONArray all, final String query) throws JSONException {
        final JSONArray found = new JSONArray();
        final String wanted = query.toLowerCase(java.util.Locale.ROOT);
        for (int i = 0; i < all.length(); i++) {
            final JSONObject video = all.getJSONObject(i);
            final String text = video.getString("title") + " " + video.getString("channel") + " " + video.getString("tags");
            if (text.toLowerCase(java.util.Locale.ROOT).contains(wanted)) found.put(video);
        }
        return found;
    }
}
