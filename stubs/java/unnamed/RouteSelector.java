package unnamed;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import okhttp3.EventListener;
import okhttp3.internal.connection.RouteException;

/**
 * Stand-in for OkHttp's RouteSelector, for direct connections: one selection of the address's
 * resolved IPs, then one of the routes that failed lately and were held back.
 */
public final class RouteSelector {
    private final Address address;
    private final RouteDatabase routeDatabase;
    private final List<Route> postponedRoutes = new ArrayList<>();
    private boolean resolved;

    /**
     * The call and event listener are ignored, so no DNS or proxy events reach the listener, as
     * they do in OkHttp.
     */
    public RouteSelector(final Address address, final RouteDatabase routeDatabase, final HttpCall call,
                          final EventListener eventListener) {
        this.address = address;
        this.routeDatabase = routeDatabase;
    }

    public boolean hasNext() {
        return !resolved || !postponedRoutes.isEmpty();
    }

    /** Resolves the host with the address's DNS; a failed lookup throws OkHttp's RouteException. */
    public RouteSelection next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        ArrayList<Route> routes = new ArrayList<>();
        if (!resolved) {
            resolved = true;
            List<InetAddress> addresses;
            try {
                // An empty lookup result gives an empty selection here, where OkHttp throws
                // UnknownHostException.
                addresses = address.spec.dns().lookup(address.url.host);
            } catch (UnknownHostException e) {
                throw new RouteException(e);
            }
            for (InetAddress inetAddress : addresses) {
                Route route = new Route(address, Proxy.NO_PROXY, new InetSocketAddress(inetAddress, address.url.port));
                if (routeDatabase.shouldPostpone(route)) {
                    postponedRoutes.add(route);
                } else {
                    routes.add(route);
                }
            }
        }
        if (routes.isEmpty()) {
            routes.addAll(postponedRoutes);
            postponedRoutes.clear();
        }
        return new RouteSelection(routes);
    }
}
