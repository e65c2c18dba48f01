package unnamed;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskQueue;

/** Stand-in for OkHttp's TaskQueue: runs tasks on OkHttp's own TaskRunner. */
public final class TaskRunner {
    private final TaskQueue queue = okhttp3.internal.concurrent.TaskRunner.INSTANCE.newQueue();

    /** Runs task after delayNanos; a task whose runOnce returns a delay runs again after it. */
    public void schedule(final Task task, final long delayNanos) {
        queue.schedule(task, delayNanos);
    }
}
