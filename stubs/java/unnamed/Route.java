package unnamed;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Objects;

/** Stand-in for OkHttp's Route: an address reached through one proxy at one socket address. */
public final class Route {
    public final Address address;
    public final Proxy proxy;
    public final InetSocketAddress socketAddress;

    public Route(final Address address, final Proxy proxy, final InetSocketAddress socketAddress) {
        this.address = address;
        this.proxy = proxy;
        this.socketAddress = socketAddress;
    }

    /**
     * Equality compares addresses only by their spec field, where OkHttp compares whole Address
     * objects.
     */
    @Override
    public boolean equals(final Object other) {
        return other instanceof Route
                && ((Route) other).address.spec.equals(address.spec)
                && ((Route) other).proxy.equals(proxy)
                && ((Route) other).socketAddress.equals(socketAddress);
    }

    @Override
    public int hashCode() {
        return Objects.hash(address.spec, proxy, socketAddress);
    }
}
