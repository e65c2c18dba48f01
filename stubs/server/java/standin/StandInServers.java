package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the two servers the app talks to and that can't be had here: the maker's panel
 * (HTTPS, 127.0.0.1:18443, as the token in assets/connection.json says) and the IPTV server an
 * account logs into (HTTP, 127.0.0.1:18080). Both answer from stubs/server/data.
 */
public final class StandInServers {
    public static final Path DATA = Paths.get("stubs/server/data");
    public static final Path MEDIA = Paths.get("stubs/server/media");
    private static final char[] PASSWORD = "standin".toCharArray();

    private static HttpsServer panel;
    private static HttpServer iptv;

    /** Starts both servers once (the build makes the JVM trust the panel's self-signed certificate). */
    public static synchronized void start() throws Exception {
        if (panel != null) {
            return;
        }
        final String keyStore = DATA.resolve("panel.p12").toAbsolutePath().toString();
        final KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            store.load(in, PASSWORD);
        }
        final KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD);
        final SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        try {
            panel = HttpsServer.create(new InetSocketAddress("127.0.0.1", 18443), 0);
        } catch (java.net.BindException e) {
            // Each Robolectric sandbox loads this class anew: another one in this JVM already runs them.
            return;
        }
        panel.setHttpsConfigurator(new HttpsConfigurator(tls));
        panel.createContext("/", new PanelHandler()::handle);
        panel.start();
        iptv = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        iptv.createContext("/", new IptvHandler()::handle);
        iptv.start();
    }

    static String read(final String name) throws IOException {
        return new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8);
    }

    static Map<String, String> query(final HttpExchange exchange) {
        final Map<String, String> params = new LinkedHashMap<>();
        final String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (final String pair : raw.split("&")) {
                final int eq = pair.indexOf('=');
                final String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static void send(final HttpExchange exchange, final int code, final String type, final byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void json(final HttpExchange exchange, final int code, final Object body) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
