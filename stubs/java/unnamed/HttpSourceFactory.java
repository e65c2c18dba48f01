/** Stand-in for media3's DefaultHttpDataSource.Factory: its settings as fields, making real DefaultHttpDataSources. */
package unnamed;

import androidx.media3.datasource.DefaultHttpDataSource;

/**
 * Only these four settings reach each source, unlike media3's Factory, which also passes request
 * properties.
 */
public final class HttpSourceFactory implements androidx.media3.datasource.DataSource.Factory {
    /** Always 0 at the one caller. */
    public final int kind;
    public boolean allowCrossProtocolRedirects;
    public int connectTimeoutMs = DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS;
    public int readTimeoutMs = DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS;
    public String userAgent;

    public HttpSourceFactory(final int kind) {
        this.kind = kind;
    }

    @Override
    public DefaultHttpDataSource createDataSource() {
        return new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setConnectTimeoutMs(connectTimeoutMs)
                .setReadTimeoutMs(readTimeoutMs)
                .setAllowCrossProtocolRedirects(allowCrossProtocolRedirects)
                .createDataSource();
    }
}
