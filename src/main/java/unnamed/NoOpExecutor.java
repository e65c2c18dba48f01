/*
 * Executor that drops every submitted Runnable without ever running it.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class NoOpExecutor implements Executor {
    @Override
    public final void execute(Runnable runnable) {
    }
}
