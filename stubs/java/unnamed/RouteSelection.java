package unnamed;

import java.util.ArrayList;

/** Stand-in for OkHttp's RouteSelector.Selection: routes to try in order, and the next one's index. */
public final class RouteSelection {
    public final ArrayList<Route> routes;
    public int index;

    public RouteSelection(final ArrayList<Route> routes) {
        this.routes = routes;
    }

    public boolean hasNext() {
        return index < routes.size();
    }
}
