/*
 * Builds a connection file as JSON whose token is "sp1." followed by the URL-safe Base64 of a JSON
 * payload holding a URL and a 64-digit hex key. It then checks which panel URLs
 * ConnectionToken.parse accepts. An https origin with a port is kept, minus its trailing slash. A
 * path, or plain http, makes parse throw IOException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

public class ConnectionTokenTest {
    private static final String KEY = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";

    private static String file(final String url) {
        String payload = "{\"url\":\"" + url + "\",\"key\":\"" + KEY + "\"}";
        return "{\"token\":\"sp1." + Base64.getUrlEncoder().encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + "\"}";
    }

    @Test
    public void acceptsHttpsOriginWithHexKey() throws Exception {
        ConnectionToken token = ConnectionToken.parse(file("https://panel.example.com:8443/"));
        assertEquals("https://panel.example.com:8443", token.url);
    }

    @Test
    public void refusesPathAndPlainHttp() {
        assertThrows(IOException.class, () -> ConnectionToken.parse(file("https://panel.example.com/api")));
        assertThrows(IOException.class, () -> ConnectionToken.parse(file("http://panel.example.com")));
    }
}
