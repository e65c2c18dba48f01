/** Stand-in for media3's MediaCodecInfo: the name of the decoder that failed. */
package unnamed;

public final class ErrorInfo {
    public final String name;

    public ErrorInfo(final String name) {
        this.name = name;
    }
}
