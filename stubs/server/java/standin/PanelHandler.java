package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the maker's panel API under /api/. It checks the panel token, gives the server
 * list and branding, and answers each licence question the way a device without a licence gets
 * it: activation is always inactive and a free trial is refused.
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
                default:
                    StandInServers.json(exchange, 404, new JSONObject().put("error", "Não encontrado."));
            }
        } catch (JSONException e) {
            StandInServers.json(exchange, 500, "{\"error\":\"" + e.getMessage().replace('"', '\'') + "\"}");
        }
    }
}
