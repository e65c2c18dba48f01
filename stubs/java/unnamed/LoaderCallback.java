/** Stand-in for media3's SequenceableLoader.Callback. */
package unnamed;

public interface LoaderCallback {
    void onContinueLoadingRequested(BufferedLoader source);
}
