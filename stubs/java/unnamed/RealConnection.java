package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

import okhttp3.EventListener;
import okhttp3.internal.Util;
import okhttp3.internal.connection.RouteException;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Stand-in for OkHttp's RealConnection, for HTTP/1.1: a socket to one route, TLS when the address
 * has an SSL socket factory, carrying one call at a time.
 */
public final class RealConnection {
    public final RealConnectionPool pool;
    public final Route route;
    public Socket rawSocket;
    /** The TLS socket over rawSocket, or rawSocket itself for plain HTTP. */
    public Socket socket;
    public BufferedSource source;
    public BufferedSink sink;
    /** Once true, no further call may use this connection. Guarded by this. */
    public boolean noNewExchanges;
    public final List<HttpCall> calls = new ArrayList<>();
    public long idleAtNanos = Long.MAX_VALUE;

    public RealConnection(final RealConnectionPool pool, final Route route) {
        this.pool = pool;
        this.route = route;
    }

    /** Connects the route; failures mark it in the call's route memory and throw RouteException. */
    public void connect(final int connectTimeout, final int readTimeout, final int writeTimeout,
                        final boolean connectionRetryEnabled, final HttpCall call, final EventListener eventListener) {
        okhttp3.Address spec = route.address.spec;
        String host = route.address.url.host;
        try {
            rawSocket = spec.socketFactory().createSocket();
            rawSocket.setSoTimeout(readTimeout);
            rawSocket.connect(route.socketAddress, connectTimeout);
            socket = rawSocket;
            if (spec.sslSocketFactory() != null) {
                SSLSocket sslSocket = (SSLSocket) spec.sslSocketFactory()
                        .createSocket(rawSocket, host, route.address.url.port, true);
                socket = sslSocket;
                sslSocket.startHandshake();
                if (!spec.hostnameVerifier().verify(host, sslSocket.getSession())) {
                    throw new SSLPeerUnverifiedException("Hostname " + host + " not verified");
                }
            }
            source = Okio.buffer(Okio.source(socket));
            sink = Okio.buffer(Okio.sink(socket));
            source.timeout().timeout(readTimeout, TimeUnit.MILLISECONDS);
            sink.timeout().timeout(writeTimeout, TimeUnit.MILLISECONDS);
        } catch (IOException e) {
            if (socket != null) {
                CoreUtils.closeQuietly(socket);
            }
            if (rawSocket != null) {
                CoreUtils.closeQuietly(rawSocket);
            }
            call.client.routeDatabase.failed(route);
            throw new RouteException(e);
        }
    }

    /** True while the socket is open; with extensive checks, also that the peer has not closed it. */
    public boolean isHealthy(final boolean doExtensiveChecks) {
        if (socket.isClosed() || socket.isInputShutdown() || socket.isOutputShutdown()) {
            return false;
        }
        return !doExtensiveChecks || Util.isHealthy(socket, source);
    }

    public synchronized void markUnhealthy() {
        noNewExchanges = true;
    }

    /** True if this idle connection may carry a call to address. */
    boolean isEligible(final Address address) {
        return calls.isEmpty() && !noNewExchanges && route.address.spec.equals(address.spec);
    }
}
