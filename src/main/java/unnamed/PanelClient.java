/*
 * Talks to two servers and keeps their answers in memory for the screens. Panel calls go through
 * requestApi for the server list, branding and activation; activation or a login then sets
 * serverUrl, username and password, which every playerApi URL is built from, so authenticate or
 * loadM3u must run before catalogs, details, guides or stream URLs are asked for. Catalogs and
 * categories sit in concurrent maps keyed "live", "movie" and "series", while details and guides
 * are cached per item and channel. Session fields are saved encrypted through saveCredentials.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's data repository: the panel (its maker's API under {@code <base>/api/}, found through
 * the token in assets/connection.json) for servers, configuration and activation, and the IPTV
 * server that the account logs into (Xtream-style player_api.php, or an M3U list) for the account,
 * categories, catalogs, details, guides and stream URLs.
 */
public final class PanelClient {
    /**
     * The "panel" preferences: cached servers and config, the device id and token, encrypted
     * credentials, and the adult and hidden category sets.
     */
    public final SharedPreferences prefs;
    public final CredentialCipher cipher = new CredentialCipher();
    public final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    /**
     * Three threads; refreshExecutor and executor are this same pool, so work sent to any of the
     * three names competes for them.
     */
    public final ExecutorService workerPool = Executors.newFixedThreadPool(3);
    /**
     * One thread, so jobs sent here run one at a time in the order given.
     */
    public final ExecutorService epgExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService refreshExecutor = workerPool;
    public final ExecutorService executor = workerPool;

    // Lists are replaced, never changed in place: screens compare them by identity.
    public final ConcurrentMap<String, List<MediaItem>> catalogs = new ConcurrentHashMap<>();
    public final ConcurrentMap<String, List<CategoryItem>> categories = new ConcurrentHashMap<>();
    /**
     * Guide listings by channel id, filled by loadItem; entries are replaced but never removed.
     */
    private final Map<String, JSONArray> guides = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * Raw get_vod_info and get_series_info replies, keyed "type:id" such as "movie:42" or
     * "series:7".
     */
    private final Map<String, JSONObject> details = new ConcurrentHashMap<>();

    /**
     * Both are "" when connection.json could not be read or parsed.
     */
    public final String baseUrl;
    public final String token;
    public JSONArray servers;
    public JSONObject supportConfig;
    /**
     * The user_info of the last login; an M3U load resets it to an empty object.
     */
    public JSONObject accountInfo = new JSONObject();
    public String username = "";
    public String password = "";
    public String m3uUrl = "";
    public String trialServer = "";
    public String serverUrl = "";
    public boolean remoteSession;
    public int remoteRevision;
    public String serverId = "";
    /**
     * Hex key of the current account: the hash of "url|user" after a login, or of the list URL
     * after an M3U load.
     */
    public String sessionKey = "";
    /**
     * Set only after all catalogs of a load are stored; loadCatalogs and loadM3u skip work while
     * it holds unless forced.
     */
    public boolean ready;
    public volatile boolean refreshing;
    /** Each profile's history, resume positions and favourites. */
    public final CacheDatabase history;
    private final Map<String, GenreIndex> genreIndexes = new ConcurrentHashMap<>();

    public PanelClient(final Context context) {
        this.prefs = context.getSharedPreferences("panel", Context.MODE_PRIVATE);
        ConnectionToken connection = null;
        try (InputStream in = context.getAssets().open("connection.json")) {
            connection = ConnectionToken.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            // An unreadable token leaves the panel unreachable; the app still opens.
        }
        this.baseUrl = connection == null ? "" : connection.url;
        this.token = connection == null ? "" : connection.token;
        // Cached copies from the last refreshServers, so servers and branding exist before any
        // network reply.
        this.servers = readJson(prefs.getString("servers", "[]"), new JSONArray());
        this.supportConfig = readJson(prefs.getString("support_config", "{}"), new JSONObject());
        this.history = new CacheDatabase(context);
    }

    /**
     * The first character picks the type: "[" gives a JSONArray, anything else a JSONObject;
     * unparsable text yields the fallback. The cast is unchecked, so callers pass a fallback of
     * the type they expect.
     */
    private static <T> T readJson(final String text, final T fallback) {
        try {
            return text.startsWith("[") ? (T) new JSONArray(text) : (T) new JSONObject(text);
        } catch (JSONException e) {
            return fallback;
        }
    }

    // A random id made once and kept; the activation page and the panel know the device by it.
    public String getDeviceId() {
        String id = prefs.getString("device_id", "");
        if (id.isEmpty()) {
            // Eight random bytes become sixteen uppercase hex digits, two per byte, so byte 0x0A
            // gives "0A".
            final byte[] bytes = new byte[8];
            new SecureRandom().nextBytes(bytes);
            final StringBuilder builder = new StringBuilder();
            for (final byte b : bytes) builder.append(String.format(Locale.ROOT, "%02X", b));
            id = builder.toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    // The id in groups of four, easier to read out to support.
    public String getFriendlyDeviceId() {
        // A dash follows every four characters not at the end: "0123456789ABCDEF" becomes
        // "0123-4567-89AB-CDEF".
        return getDeviceId().replaceAll("(.{4})(?!$)", "$1-");
    }

    private String fetch(final String url, final Map<String, String> headers) throws IOException {
        final Request.Builder request = new Request.Builder().url(url);
        for (final Map.Entry<String, String> header : headers.entrySet()) request.header(header.getKey(), header.getValue());
        try (Response response = httpClient.newCall(request.build()).execute()) {
            // Read before the status check so a failing reply's JSON can supply its "error" text.
            final String body = response.body().string();
            if (!response.isSuccessful()) {
                // Only a body starting with "{" is parsed, so an HTML error page gives "Servidor
                // respondeu <code>." instead.
                final JSONObject error = readJson(body.trim().startsWith("{") ? body : "{}", new JSONObject());
                Logger.error(error.optString("error", "Servidor respondeu " + response.code() + "."));
            }
            return body;
        }
    }

    // A panel API call: the device and the panel token go with it; the payload is under "data".
    public JSONObject requestApi(final String endpoint) throws IOException, JSONException {
        if (baseUrl.isEmpty()) {
            Logger.error("Token de conexão inválido. Confira assets/connection.json.");
        }
        // Each call carries the device id and the stored device token ("" until one is saved) as
        // query parameters.
        final HttpUrl url = HttpUrl.get(baseUrl + "/api/" + endpoint).newBuilder()
                .addQueryParameter("device_id", getDeviceId())
                .addQueryParameter("device_token", prefs.getString("device_token", "")).build();
        final Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Authorization", "Bearer " + token);
        final JSONObject reply = new JSONObject(fetch(url.toString(), headers));
        // A panel "error" field is reported even on a successful HTTP status.
        if (reply.has("error")) {
            Logger.error(reply.getString("error"));
        }
        return reply;
    }

    // The server list and the branding; on a network failure the cached ones stay.
    public void refreshServers() throws JSONException {
        try {
            // A reply without "data" throws JSONException, which reaches the caller; only
            // IOException is caught.
            final JSONObject data = requestApi("servers.php").getJSONObject("data");
            servers = data.optJSONArray("servers") == null ? new JSONArray() : data.getJSONArray("servers");
            supportConfig = data.optJSONObject("config") == null ? new JSONObject() : data.getJSONObject("config");
            prefs.edit().putString("servers", servers.toString()).putString("support_config", supportConfig.toString()).apply();
        } catch (IOException e) {
            // Offline: keep what was cached.
        }
    }

    public JSONObject ensureActivation() throws IOException, JSONException {
        return requestApi("activation.php").getJSONObject("data");
    }

    // Takes the credentials an active activation carries and loads the content they open.
    public void handleActivation(final JSONObject activation, final StatusReporter status) throws IOException, JSONException,
            InterruptedException, KeyStoreException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, NoSuchProviderException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Set before either branch, so saveCredentials records them whichever path runs.
        remoteSession = true;
        remoteRevision = activation.optInt("revision");
        serverId = activation.optString("server_id");
        m3uUrl = activation.optString("m3u");
        // A list URL wins over username and password: those are blanked and saved before the list
        // is read.
        if (!m3uUrl.isEmpty()) {
            username = "";
            password = "";
            saveCredentials();
            loadM3u(m3uUrl, false);
            return;
        }
        authenticate(activation.optString("username"), activation.optString("password"), status,
                PanelUtils.cleanUrl(activation.optString("server")));
        // Not forced, so nothing is fetched when an earlier load is already ready.
        loadCatalogs(false, status);
    }

    private void saveCredentials() throws IOException, JSONException, KeyStoreException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, NoSuchProviderException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // All session fields, password included, go into one JSON string that CredentialCipher
        // encrypts before it is stored under "credentials".
        final JSONObject credentials = new JSONObject().put("username", username).put("password", password)
                .put("m3u", m3uUrl).put("trial_server", trialServer).put("remote_session", remoteSession)
                .put("remote_revision", remoteRevision).put("server_id", serverId);
        prefs.edit().putString("credentials", cipher.encrypt(credentials.toString())).apply();
    }

    private String playerApi(final String action) {
        // HttpUrl encodes username and password; a null action gives the login call, whose reply
        // holds user_info.
        final HttpUrl.Builder url = HttpUrl.get(serverUrl + "/player_api.php").newBuilder()
                .addQueryParameter("username", username).addQueryParameter("password", password);
        if (action != null) url.addQueryParameter("action", action);
        return url.build().toString();
    }

    // Logs into the IPTV server (the first of the panel's servers when none is given) and keeps the account.
    public void authenticate(final String user, final String pass, final StatusReporter status, final String server)
            throws IOException, JSONException, KeyStoreException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, NoSuchProviderException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // An empty server takes the first panel server and its id as serverId; a given server
        // keeps the serverId already set.
        String url = server;
        if (url.isEmpty()) {
            final JSONObject first = servers.optJSONObject(0);
            if (first == null) {
                Logger.error("Servidor indisponível. Fale com o suporte.");
            }
            serverId = first.optString("id");
            url = PanelUtils.cleanUrl(first.getString("url"));
        }
        status.setStatus("Conectando ao servidor…");
        // Set before playerApi builds the login URL, since it reads these fields.
        serverUrl = url;
        username = user;
        password = pass;
        final JSONObject reply = new JSONObject(fetch(playerApi(null), Collections.emptyMap()));
        final JSONObject info = reply.optJSONObject("user_info");
        // Login needs user_info with auth 1; status "Expired" and any status other than "Active"
        // each get their own message, compared without case.
        if (info == null || info.optInt("auth") != 1) {
            Logger.error("Usuário ou senha inválidos.");
        }
        final String state = info.optString("status");
        if (state.equalsIgnoreCase("Expired")) {
            Logger.error("Assinatura expirada. Fale com o suporte para renovar.");
        }
        if (!state.equalsIgnoreCase("Active")) {
            Logger.error("Conta desativada. Fale com o suporte.");
        }
        accountInfo = info;
        m3uUrl = "";
        trialServer = url;
        // Derived from server URL and user name together: the hex of the String hashCode of
        // "url|user".
        sessionKey = Integer.toHexString((url + "|" + user).hashCode());
        saveCredentials();
    }

    // Categories and catalogs of the three kinds, each swapped in as a new list.
    public void loadCatalogs(final boolean force, final StatusReporter status) throws IOException, JSONException,
            InterruptedException {
        // "series" is the last kind stored, so its presence with ready marks a complete earlier
        // load.
        if (!force && ready && catalogs.containsKey("series")) {
            return;
        }
        // Each pair is the catalog key and the word in the server actions, so movie uses
        // get_vod_categories and get_vod_streams.
        final String[][] kinds = {{"live", "live"}, {"movie", "vod"}, {"series", "series"}};
        final String[] labels = {"canais", "filmes", "séries"};
        for (int i = 0; i < kinds.length; i++) {
            status.setStatus("Carregando " + labels[i] + "…");
            final JSONArray list = new JSONArray(fetch(playerApi("get_" + kinds[i][1] + "_categories"), Collections.emptyMap()));
            final List<CategoryItem> found = new ArrayList<>();
            for (int j = 0; j < list.length(); j++) {
                final JSONObject category = list.getJSONObject(j);
                found.add(new CategoryItem(category.optString("category_id"), category.optString("category_name")));
            }
            final String action = kinds[i][0].equals("series") ? "get_series" : "get_" + kinds[i][1] + "_streams";
            final List<MediaItem> items;
            // The response stream goes straight to CatalogParser without first being read into a
            // string.
            try (Reader reader = new InputStreamReader(httpClient.newCall(new Request.Builder().url(playerApi(action)).build())
                    .execute().body().byteStream(), StandardCharsets.UTF_8)) {
                items = new CatalogParser().parseCatalog(reader, kinds[i][0]);
            }
            // A kind's two lists are stored only after both requests succeed, so a failure leaves
            // its earlier lists and ready unchanged.
            categories.put(kinds[i][0], found);
            catalogs.put(kinds[i][0], items);
        }
        ready = true;
    }

    public void refreshCatalog(final boolean force, final StatusReporter status) throws IOException, JSONException,
            InterruptedException {
        // Always forced, so the early return in loadCatalogs never applies.
        refreshing = true;
        loadCatalogs(true, status);
    }

    // Reads an M3U list: each #EXTINF line names the next URL; group-title gives the category.
    public void loadM3u(final String url, final boolean force) throws IOException, JSONException, InterruptedException {
        // Skips only when this same URL is loaded and a live catalog exists.
        if (!force && ready && url.equals(m3uUrl) && catalogs.containsKey("live")) {
            return;
        }
        final Map<String, List<MediaItem>> found = new LinkedHashMap<>();
        final Map<String, Map<String, CategoryItem>> groups = new LinkedHashMap<>();
        // All three types start empty, so each is stored even when the list has none of it.
        for (final String type : new String[] {"live", "movie", "series"}) {
            found.put(type, new ArrayList<>());
            groups.put(type, new LinkedHashMap<>());
        }
        try (Response response = httpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                Logger.error("Não foi possível carregar a lista M3U.");
            }
            final BufferedReader reader = new BufferedReader(new InputStreamReader(response.body().byteStream(), StandardCharsets.UTF_8));
            String line;
            JSONObject pending = null;
            int number = 0;
            while ((line = reader.readLine()) != null) {
                // Checked per line so a cancelled load stops with InterruptedException instead of
                // reading to the end.
                if (Thread.currentThread().isInterrupted()) throw new InterruptedException();
                line = line.trim();
                if (line.startsWith("#EXTINF")) {
                    pending = new JSONObject();
                    // The name is the text after the last comma of the #EXTINF line.
                    pending.put("name", line.substring(line.lastIndexOf(',') + 1).trim());
                    pending.put("stream_icon", attribute(line, "tvg-logo"));
                    pending.put("epg_channel_id", attribute(line, "tvg-id"));
                    pending.put("group", attribute(line, "group-title"));
                } else if (pending != null && !line.isEmpty() && !line.startsWith("#")) {
                    final String type = line.contains("/movie/") ? "movie" : line.contains("/series/") ? "series" : "live";
                    final String group = pending.optString("group", "Outros");
                    final Map<String, CategoryItem> typeGroups = groups.get(type);
                    if (!typeGroups.containsKey(group)) {
                        // Each type numbers its groups from 1 in order of first appearance, so ids
                        // of different types can repeat.
                        typeGroups.put(group, new CategoryItem(String.valueOf(typeGroups.size() + 1), group));
                    }
                    pending.put("category_id", typeGroups.get(group).id);
                    // Counts across all types from 1, so stream ids do not repeat within one list.
                    pending.put("stream_id", String.valueOf(++number));
                    pending.put("direct_url", line);
                    final int dot = line.lastIndexOf('.');
                    // Taken only when the last dot follows the last slash: ".../live/a/b/5.ts"
                    // gives "ts", while a URL whose only dot is in the host gives none.
                    if (dot > line.lastIndexOf('/')) pending.put("container_extension", line.substring(dot + 1));
                    found.get(type).add(new MediaItem(type, pending));
                    pending = null;
                }
            }
        }
        // Published only after the whole list is read, replacing every type's catalog and
        // categories.
        for (final String type : found.keySet()) {
            catalogs.put(type, found.get(type));
            categories.put(type, new ArrayList<>(groups.get(type).values()));
        }
        m3uUrl = url;
        accountInfo = new JSONObject();
        sessionKey = Integer.toHexString(url.hashCode());
        ready = true;
    }

    private static String attribute(final String line, final String name) {
        // Returns the text between the quotes of name="...": group-title="News" gives "News"; a
        // missing attribute or closing quote gives "".
        final int start = line.indexOf(name + "=\"");
        if (start < 0) return "";
        final int from = start + name.length() + 2;
        final int end = line.indexOf('"', from);
        return end < 0 ? "" : line.substring(from, end);
    }

    // The playable address: M3U items keep their own, the server's follow /live, /movie and /series.
    public String buildStreamUrl(final MediaItem item) {
        final String direct = item.data.optString("direct_url");
        if (!direct.isEmpty()) return direct;
        // Without container_extension, live uses ts and all else mp4; episodes use the series
        // path. Live id 42 gives <server>/live/<user>/<pass>/42.ts.
        final String extension = item.data.optString("container_extension", item.type.equals("live") ? "ts" : "mp4");
        final String path = item.type.equals("episode") ? "series" : item.type;
        return serverUrl + "/" + path + "/" + username + "/" + password + "/" + item.id + "." + extension;
    }

    // Series details with "episodes" keyed by season.
    public JSONObject getSeriesInfo(final MediaItem series) throws IOException, JSONException {
        // Fetched every time; the cached copy under "series:<id>" is only for other readers.
        final JSONObject reply = new JSONObject(fetch(playerApi("get_series_info") + "&series_id=" + series.id, Collections.emptyMap()));
        details.put("series:" + series.id, reply);
        return reply;
    }

    // What is known without the network: cached details, or the item's own JSON.
    public JSONObject getVodInfo(final MediaItem item) {
        final JSONObject cached = details.get(item.type + ":" + item.id);
        final JSONObject info = cached == null ? null : cached.optJSONObject("info");
        // The item's own JSON stands in when nothing was cached or the reply had no "info".
        return info != null ? info : item.data;
    }

    /** The details fetched for the item, or null when none were. */
    public JSONObject getCachedInfo(final MediaItem item) {
        final JSONObject cached = details.get(item.type + ":" + item.id);
        return cached == null ? null : cached.optJSONObject("info");
    }

    public JSONObject fetchDetails(final MediaItem item) throws IOException, JSONException {
        final JSONObject reply = new JSONObject(fetch(playerApi("get_vod_info") + "&vod_id=" + item.id, Collections.emptyMap()));
        // Cached under the item's own type, such as "movie:42", where getVodInfo and getCachedInfo
        // look.
        details.put(item.type + ":" + item.id, reply);
        return reply;
    }

    // The channel's guide: programmes with Base64 titles and start/stop in epoch seconds.
    public Object loadItem(final MediaItem channel, final boolean refresh) throws IOException, JSONException {
        final JSONArray cached = guides.get(channel.id);
        if (cached != null && !refresh) return cached;
        final JSONObject reply = new JSONObject(fetch(playerApi("get_short_epg") + "&stream_id=" + channel.id, Collections.emptyMap()));
        // A reply without "epg_listings" caches an empty array, so that channel is not fetched
        // again until refresh is set.
        final JSONArray listings = reply.optJSONArray("epg_listings") == null ? new JSONArray() : reply.getJSONArray("epg_listings");
        guides.put(channel.id, listings);
        return listings;
    }

    // Guide titles come Base64-encoded from the server; other text is returned as it is.
    public static String decodeBase64IfValid(final String text) {
        // Only Base64 characters with at most two trailing "=" and a length divisible by four are
        // tried; null and empty return as given.
        if (text == null || text.isEmpty() || !text.matches("[A-Za-z0-9+/]+={0,2}") || text.length() % 4 != 0) {
            return text;
        }
        try {
            final byte[] bytes = Base64.decode(text, Base64.DEFAULT);
            // REPORT makes bytes that are not valid UTF-8 throw, so plain text that merely fits
            // the pattern comes back unchanged when its decoded bytes are not UTF-8.
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(java.nio.ByteBuffer.wrap(bytes)).toString();
        } catch (IllegalArgumentException | CharacterCodingException e) {
            return text;
        }
    }

    public static boolean hasCurrentProgram(final JSONArray guide) {
        final long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < guide.length(); i++) {
            final JSONObject entry = guide.optJSONObject(i);
            if (entry == null) continue;
            final long start = entry.optLong("start_timestamp");
            // stop_timestamp first, then end_timestamp, then 0; with 0 no time matches, so such an
            // entry never counts.
            final long stop = entry.optLong("stop_timestamp", entry.optLong("end_timestamp"));
            // Start inclusive, stop exclusive: for 1000 to 2000, now 1500 matches and now 2000
            // does not.
            if (start <= now && now < stop) return true;
        }
        return false;
    }

    /** The genres of a catalog ("movie", "series"), built again when the catalog is refreshed. */
    public GenreIndex forCategory(final String type) {
        // A missing type gives the same shared empty list each time, so its index is built once
        // and reused.
        final List<MediaItem> items = catalogs.getOrDefault(type, Collections.emptyList());
        GenreIndex index = genreIndexes.get(type);
        // Compared by identity: every load stores new lists, so a refreshed catalog rebuilds its
        // index.
        if (index == null || index.source != items) {
            index = new GenreIndex(items);
            genreIndexes.put(type, index);
        }
        return index;
    }

    public List<CategoryItem> getAll(final String type) {
        return categories.getOrDefault(type, Collections.emptyList());
    }

    /** True for children's categories; anime ones count only when includeAnime is set. */
    public boolean isKidsCategory(final CategoryItem category, final boolean includeAnime) {
        final String name = PanelUtils.normalize(category.name);
        // Whole words of the normalized name only, so "kids" counts but not inside a longer word.
        if (name.matches(".*\\b(infantil|infantis|kids|crianca|criancas|desenho|desenhos|animacao|animacoes|cartoon|disney|familia)\\b.*")) {
            return true;
        }
        return includeAnime && name.matches(".*\\banimes?\\b.*");
    }

    /** A category's name without the list's prefixes ("VOD | ", "FILMES: "), tags and symbols. */
    public String cleanCategoryName(final String name) {
        // Bracketed tags go first, then one leading prefix, then symbols: "VOD | Ação [HD]"
        // becomes "Ação", and "FILMES: Terror ★" becomes "Terror".
        String clean = name.replaceAll("\\[[^\\]]*\\]", " ");
        clean = clean.replaceAll("(?i)^\\s*(vod|filmes?|s[ée]ries?|canais|movies?|tv|br|pt)\\s*[|:\\-–]+\\s*", "");
        clean = clean.replaceAll("[^\\p{L}\\p{N}\\s&+'().,!-]", " ").replaceAll("\\s+", " ").trim();
        // If cleaning leaves nothing, the trimmed original is kept.
        return clean.isEmpty() ? name.trim() : clean;
    }

    private String categoryName(final MediaItem item, final String id) {
        // Episodes are looked up among series categories; an unknown id gives "".
        final String type = item.type.equals("episode") ? "series" : item.type;
        for (final CategoryItem category : categories.getOrDefault(type, Collections.emptyList())) {
            if (category.id.equals(id)) return category.name;
        }
        return "";
    }

    /** Adult content, which asks for the parental PIN: a category marked adult, or named so. */
    public boolean isRestricted(final MediaItem item) {
        // Ids marked adult in the settings; a category also counts when CategoryText.isAdult
        // accepts its name, and one match is enough.
        final java.util.Set<String> adult = prefs.getStringSet("adult_categories", Collections.emptySet());
        for (final String id : item.categoryIds) {
            if (adult.contains(id) || CategoryText.isAdult(categoryName(item, id))) return true;
        }
        return false;
    }

    /** True when one of the item's categories is hidden in the settings. */
    public boolean isHidden(final MediaItem item) {
        final String type = item.type.equals("episode") ? "series" : item.type;
        // Reads "hidden_live", "hidden_movie" or "hidden_series"; episodes use the series set.
        final java.util.Set<String> hidden = prefs.getStringSet("hidden_" + type, Collections.emptySet());
        for (final String id : item.categoryIds) {
            if (hidden.contains(id)) return true;
        }
        return false;
    }
}
