package unnamed;

import java.util.List;

/** Stand-in for OkHttp's HttpUrl in the form the code reads it: fields taken from okhttp3.HttpUrl. */
public final class HttpUrl {
    public final String scheme;
    public final String username;
    public final String password;
    public final String host;
    public final int port;
    /** The decoded path segments, or null when the path is only "/". */
    public final List<String> pathSegments;
    public final String query;
    /** The whole URL as OkHttp writes it. */
    public final String base;
    public final boolean secure;

    public HttpUrl(final okhttp3.HttpUrl url) {
        this.scheme = url.scheme();
        this.username = url.username();
        this.password = url.password();
        this.host = url.host();
        this.port = url.port();
        this.pathSegments = "/".equals(url.encodedPath()) ? null : url.pathSegments();
        this.query = url.query();
        this.base = url.toString();
        this.secure = url.isHttps();
    }

    /** Returns null when the string is not a well-formed http or https URL. */
    public static HttpUrl parse(final String url) {
        okhttp3.HttpUrl parsed = okhttp3.HttpUrl.parse(url);
        return parsed == null ? null : new HttpUrl(parsed);
    }

    public String toUrlString() {
        return base;
    }
}
