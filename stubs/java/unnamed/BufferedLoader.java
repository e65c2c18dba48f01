/** Stand-in for media3's SequenceableLoader. */
package unnamed;

public interface BufferedLoader {
    boolean continueLoading(LoadRequestInfo loadingInfo);

    long getBufferedPositionUs();

    long getNextLoadPositionUs();

    boolean isLoading();

    void reevaluateBuffer(long positionUs);
}
