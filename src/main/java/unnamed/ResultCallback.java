package unnamed;

/** Receives a background result (or the error) on the main thread, through DispatchRunnable kind 5/6. */
public interface ResultCallback {
    void accept(Object value);
}
