/*
 * Socket adapter factory whose isSupported answers false for every socket.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.android.BouncyCastleSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;

public final class SocketAdapterFactoryImpl implements SocketAdapterFactory {
    @Override
    public boolean isSupported(final SSLSocket sslSocket) {
        // Sockets are never matched by this factory.
        return false;
    }

    @Override
    public SocketAdapter createAdapter(final SSLSocket sslSocket) {
        // Returns a new BouncyCastleSocketAdapter for any socket, regardless of isSupported.
        return new BouncyCastleSocketAdapter();
    }
}
