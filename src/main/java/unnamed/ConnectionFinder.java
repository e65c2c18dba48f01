/*
 * Finds a connection for the call's address, reusing the call's current connection when it still
 * accepts exchanges and has the same host and port, else asking the pool, else connecting a new
 * RealConnection over a route. Routes come first from nextRoute, then from the current
 * RouteSelection, and a new selection is pulled from the lazily built RouteSelector when that one
 * is exhausted; these fields persist between calls. A fresh connection is dropped if a final pool
 * lookup yields one. Each candidate must pass a health check or the loop tries again, and
 * trackFailure records failure kinds and clears nextRoute.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.EventListener;
import okhttp3.internal.http2.ConnectionShutdownException;

public final class ConnectionFinder {
    public final RealConnectionPool connectionPool;
    public final Address address;
    public final HttpCall transmitter;
    public final EventListener eventListener;
    /**
     * Route whose fresh connection was discarded for a pooled one; it is tried first on the next
     * search and cleared by trackFailure.
     */
    public Route nextRoute;
    /**
     * Created on first need in findConnection and kept, so later searches continue from the same
     * route plan.
     */
    public RouteSelector routeSelector;
    /**
     * Current batch of routes; its index moves forward as routes are taken.
     */
    public RouteSelection routeSelection;
    /**
     * Failure counters incremented by trackFailure and zeroed whenever findConnection stops
     * reusing the call's own connection.
     */
    public int refusedStreamCount;
    public int routeExceptionCount;
    public int otherFailureCount;

    public ConnectionFinder(RealConnectionPool connectionPool, Address address, HttpCall transmitter, EventListener eventListener) {
        // Throws NullPointerException when no pool is given.
        connectionPool.getClass();
        this.connectionPool = connectionPool;
        this.address = address;
        this.transmitter = transmitter;
        this.eventListener = eventListener;
    }

    public final RealConnection findConnection(int connectTimeout, int readTimeout, int writeTimeout, boolean connectionRetryEnabled, boolean doExtensiveChecks) throws IOException {
        // Each pass either returns a connection or, after an unhealthy one, tries again; a
        // canceled call ends the loop and returns null.
        while (!this.transmitter.canceled) {
            RealConnection candidate = this.transmitter.connection;
            boolean hasMoreRoutes = true;
            // Leaving this block means a candidate connection has been found
            found: {
                if (candidate != null) {
                    Socket toClose;
                    // The connection's monitor guards its noNewExchanges flag and route while
                    // deciding; releaseConnection detaches it from the call and returns the socket
                    // to close, if any.
                    synchronized (candidate) {
                        if (candidate.noNewExchanges) {
                            toClose = this.transmitter.releaseConnection();
                        } else {
                            HttpUrl candidateUrl = candidate.route.address.url;
                            candidateUrl.getClass();
                            HttpUrl addressUrl = this.address.url;
                            // Reuse needs the same port and host, e.g. a connection to host:443 is
                            // released for an address on host:8443.
                            if (candidateUrl.port != addressUrl.port || !Intrinsics.areEqual(candidateUrl.host, addressUrl.host)) {
                                toClose = this.transmitter.releaseConnection();
                            } else {
                                toClose = null;
                            }
                        }
                    }
                    // Still attached means the connection was kept, and a kept connection must not
                    // have produced a socket to close.
                    if (this.transmitter.connection != null) {
                        // The existing connection can be reused
                        if (toClose == null) {
                            break found;
                        }
                        Checks.fail("Check failed.");
                        return null;
                    }
                    // The socket is closed outside the connection's lock.
                    if (toClose != null) {
                        CoreUtils.closeQuietly(toClose);
                    }
                }
                this.refusedStreamCount = 0;
                this.routeExceptionCount = 0;
                this.otherFailureCount = 0;
                // First pool lookup, without any routes.
                if (this.connectionPool.acquire(this.address, this.transmitter, null, false)) {
                    candidate = this.transmitter.connection;
                    candidate.getClass();
                } else {
                    ArrayList selectedRoutes;
                    Route selectedRoute = this.nextRoute;
                    // A saved route skips route selection; selectedRoutes stays null for the later
                    // pool lookup.
                    if (selectedRoute != null) {
                        this.nextRoute = null;
                        selectedRoutes = null;
                    } else {
                        RouteSelection selection = this.routeSelection;
                        // A new selection is pulled when there is none yet or the current one has
                        // no routes left.
                        if (selection == null || !selection.hasNext()) {
                            RouteSelector selector = this.routeSelector;
                            if (selector == null) {
                                selector = new RouteSelector(this.address, transmitter.client.routeDatabase, transmitter, this.eventListener);
                                this.routeSelector = selector;
                            }
                            RouteSelection nextSelection = selector.next();
                            this.routeSelection = nextSelection;
                            selectedRoutes = (ArrayList) nextSelection.routes;
                            if (this.transmitter.canceled) {
                                Logger.error("Canceled");
                                return null;
                            }
                            // Second pool lookup, now with the new selection's routes, before
                            // paying for a fresh connect.
                            if (this.connectionPool.acquire(this.address, this.transmitter, selectedRoutes, false)) {
                                candidate = this.transmitter.connection;
                                candidate.getClass();
                                break found;
                            }
                            if (!nextSelection.hasNext()) {
                                throw new NoSuchElementException();
                            }
                            // Takes the route at index and then advances it, so the next call
                            // takes the following route.
                            selectedRoute = (Route) ((ArrayList) nextSelection.routes).get(nextSelection.index++);
                        } else {
                            RouteSelection current = this.routeSelection;
                            current.getClass();
                            if (!current.hasNext()) {
                                throw new NoSuchElementException();
                            }
                            selectedRoute = (Route) ((ArrayList) current.routes).get(current.index++);
                            selectedRoutes = null;
                        }
                    }
                    candidate = new RealConnection(this.connectionPool, selectedRoute);
                    // The call exposes the connection being set up only during the connect
                    // attempt; finally clears it even when connect throws.
                    this.transmitter.candidate = candidate;
                    try {
                        candidate.connect(connectTimeout, readTimeout, writeTimeout, connectionRetryEnabled, this.transmitter, this.eventListener);
                    } finally {
                        this.transmitter.candidate = null;
                    }
                    HttpCall transmitter2 = this.transmitter;
                    // Reports the route to the client's route database once connect returns.
                    transmitter2.client.routeDatabase.connected(selectedRoute);
                    // Final pool lookup with the routes and true; when it succeeds the pool's
                    // connection is used, the new socket is closed, and its route is saved in
                    // nextRoute for a later search.
                    if (this.connectionPool.acquire(this.address, this.transmitter, selectedRoutes, true)) {
                        RealConnection connection = this.transmitter.connection;
                        connection.getClass();
                        this.nextRoute = selectedRoute;
                        Socket rawSocket = candidate.rawSocket;
                        rawSocket.getClass();
                        CoreUtils.closeQuietly(rawSocket);
                        candidate = connection;
                    } else {
                        // Otherwise, under the connection's lock, it joins the pool's cleanup
                        // queue, a cleanup task is scheduled with no delay, and the call takes
                        // ownership of it.
                        synchronized (candidate) {
                            connectionPool.getClass();
                            ((ConcurrentLinkedQueue) connectionPool.cleanupQueue).add(candidate);
                            connectionPool.taskRunner.schedule(connectionPool.cleanupTask, 0L);
                            this.transmitter.acquireConnection(candidate);
                        }
                    }
                }
            }
            // A healthy candidate ends the search.
            if (candidate.isHealthy(doExtensiveChecks)) {
                return candidate;
            }
            // Marked unhealthy so it is not handed out again.
            candidate.markUnhealthy();
            // Gives up only when no route is saved, the selection is exhausted and the selector
            // reports no more selections; a missing selector counts as having more.
            if (this.nextRoute == null) {
                RouteSelection selection = this.routeSelection;
                if (selection != null && !selection.hasNext()) {
                    RouteSelector selector = this.routeSelector;
                    if (selector != null) {
                        hasMoreRoutes = selector.hasNext();
                    }
                    if (hasMoreRoutes) {
                        continue;
                    }
                    Logger.error("exhausted all routes");
                    return null;
                }
            }
        }
        Logger.error("Canceled");
        return null;
    }


    /**
     * Called after a failed attempt: the saved route is dropped, and the failure counts as a
     * refused stream only for RefusedStreamException with errorCode 8, as a route failure for
     * ConnectionShutdownException, and as another failure otherwise.
     */
    public final void trackFailure(IOException failure) {
        failure.getClass();
        this.nextRoute = null;
        if ((failure instanceof RefusedStreamException) && ((RefusedStreamException) failure).errorCode == 8) {
            this.refusedStreamCount++;
        } else if (failure instanceof ConnectionShutdownException) {
            this.routeExceptionCount++;
        } else {
            this.otherFailureCount++;
        }
    }
}
