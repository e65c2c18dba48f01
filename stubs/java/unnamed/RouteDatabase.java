package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for OkHttp's RouteDatabase: routes that failed lately, tried last until one connects. */
public final class RouteDatabase {
    private final Set<Route> failedRoutes = new LinkedHashSet<>();

    public synchronized void failed(final Route route) {
        failedRoutes.add(route);
    }

    public synchronized void connected(final Route route) {
        failedRoutes.remove(route);
    }

    public synchronized boolean shouldPostpone(final Route route) {
        return failedRoutes.contains(route);
    }
}
