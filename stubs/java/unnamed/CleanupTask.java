package unnamed;

import okhttp3.internal.concurrent.Task;

/** Stand-in for OkHttp's connection pool cleanup task, run on OkHttp's TaskRunner. */
public final class CleanupTask extends Task {
    private final RealConnectionPool pool;

    public CleanupTask(final RealConnectionPool pool) {
        super("OkHttp ConnectionPool", true);
        this.pool = pool;
    }

    @Override
    public long runOnce() {
        return pool.cleanup(System.nanoTime());
    }
}
