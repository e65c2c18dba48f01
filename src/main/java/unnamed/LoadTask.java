package unnamed;

import com.jalrivik.tv.MainActivity;

/**
 * Runs job on a worker and posts its result to onSuccess, or the error to onFailure, as
 * DispatchRunnable kind 5 with the generation of the submit, so a screen left since drops it.
 */
public final class LoadTask implements Runnable {
    public final MainActivity activity;
    public final BackgroundCall job;
    public final int generation;
    public final ResultCallback onSuccess;
    public final ResultCallback onFailure;

    public LoadTask(final MainActivity activity, final BackgroundCall job, final int generation,
            final ResultCallback onSuccess, final ResultCallback onFailure) {
        this.activity = activity;
        this.job = job;
        this.generation = generation;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void run() {
        Object result;
        ResultCallback target;
        try {
            result = job.run();
            target = onSuccess;
        } catch (final Exception e) {
            result = e;
            target = onFailure;
        }
        activity.mainHandler.post(new DispatchRunnable(activity, target, result, generation, 5));
    }
}
