package unnamed;

/** Work that fetchInBackground runs on the worker pool; its result or error goes to a ResultCallback. */
public interface BackgroundCall {
    Object run() throws Exception;
}
