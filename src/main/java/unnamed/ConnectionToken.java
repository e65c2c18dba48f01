/*
 * Parses a connection token into a ConnectionToken that holds a normalized HTTPS base URL, and
 * checks whether other URLs fall under that base's /api/ path. parse logs an error and returns
 * null for any token it rejects, and lets malformed JSON or Base64 input throw. isApiUrlOf then
 * compares a candidate URL against the stored base.
 */
package unnamed;

import java.util.Base64;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectionToken {
    public final int type;
    public final String url;
    public final String token;

    public ConnectionToken(int type, String url, String token) {
        this.type = type;
        this.url = url;
        this.token = token;
    }

    public static ConnectionToken parse(String data)
            throws IOException, JSONException {
        String token = new JSONObject(data).getString("token").trim();
        // A token must start with the four-character prefix that is cut off below and be at most
        // 8192 characters long. The Base64URL text after the prefix must itself be JSON with a url
        // field.
        if (!token.startsWith("sp1.") || (token.length() > 8192)) {
            Logger.error("Token de conexão inválido. Confira assets/connection.json.");
            return null;
        }
        byte[] decoded = Base64.getUrlDecoder().decode(token.substring(4));
        JSONObject payload = new JSONObject(new String(decoded, StandardCharsets.UTF_8));
        HttpUrl url = HttpUrl.parse(payload.getString("url"));
        // Only a secure URL with no user info is accepted, and the key must be 64 lowercase hex
        // characters. A non-null pathSegments list, even an empty one, builds a string, which then
        // fails the encoded == null check.
        if (url != null && url.secure && url.username.isEmpty() && url.password.isEmpty()) {
            List pathSegments = url.pathSegments;
            String encoded;
            if (pathSegments == null) {
                encoded = null;
            } else {
                StringBuilder builder = new StringBuilder();
                UrlParts.appendTo(pathSegments, builder);
                encoded = builder.toString();
            }
            if (encoded == null && url.query == null && payload.optString("key").matches("[a-f0-9]{64}")) {
                String base = url.base;
                // Trailing slashes are removed so that isApiUrlOf can append "/api/" without a
                // double slash.
                while (base.endsWith("/"))
                    base = base.substring(0, base.length() - 1);
                return new ConnectionToken(0, base, token);
            }
        }
        Logger.error("Token de conexão inválido: use o token HTTPS gerado pelo painel.");
        return null;
    }

    public boolean isApiUrlOf(HttpUrl candidate) throws EOFException {
        HttpUrl base = HttpUrl.parse(url);
        return base != null
                && candidate.scheme.equals(base.scheme)
                && candidate.host.equals(base.host)
                && candidate.port == base.port
                && candidate.toUrlString().startsWith(base.toUrlString().replaceAll("/$", "") + "/api/");
    }

    @Override
    public String toString() {
        // parse always builds type 0, so its tokens print through Object's default toString,
        // without the token text.
        switch (type) {
            case 1:
                return url + ", " + token;
            default:
                return super.toString();
        }
    }
}
