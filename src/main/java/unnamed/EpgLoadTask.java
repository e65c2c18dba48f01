package unnamed;

import com.jalrivik.tv.MainActivity;

/**
 * Runs a guide load on the EPG executor and hands the result or the error to its callback on the
 * main thread, only while the screen generation and the EPG request are still the current ones.
 */
public final class EpgLoadTask implements Runnable {
    public final MainActivity activity;
    public final BackgroundCall loader;
    public final int generation;
    public final int requestId;
    public final EpgCallback onSuccess;
    public final EpgCallback onFailure;

    public EpgLoadTask(final MainActivity activity, final BackgroundCall loader, final int generation, final int requestId,
                       final EpgCallback onSuccess, final EpgCallback onFailure) {
        this.activity = activity;
        this.loader = loader;
        this.generation = generation;
        this.requestId = requestId;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void run() {
        Object result;
        EpgCallback callback;
        try {
            result = loader.run();
            callback = onSuccess;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        } catch (Exception e) {
            result = e;
            callback = onFailure;
        }
        // A cancelled request (clearScreen, a newer guide request) delivers nothing.
        if (Thread.currentThread().isInterrupted()) return;
        final Object value = result;
        final EpgCallback target = callback;
        activity.mainHandler.post(() -> {
            if (activity.navigationGeneration == generation && activity.requestId == requestId) target.accept(value);
        });
    }
}
