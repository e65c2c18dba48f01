package unnamed;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.android.SocketAdapter;

/** Stand-in for OkHttp's DeferredSocketAdapter.Factory: picks the adapter for a TLS socket. */
public interface SocketAdapterFactory {
    boolean isSupported(SSLSocket sslSocket);

    SocketAdapter createAdapter(SSLSocket sslSocket);
}
