package unnamed;

/** Stand-in for the OkHttpClient state a call reads while finding a connection: its route memory. */
public final class CallClient {
    public final RouteDatabase routeDatabase = new RouteDatabase();
}
