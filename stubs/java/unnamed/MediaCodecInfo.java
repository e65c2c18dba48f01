/** Stand-in for media3's MediaCodecInfo: the name of the decoder that failed. */
package unnamed;

public final class MediaCodecInfo {
    public final String name;

    public MediaCodecInfo(final String name) {
        this.name = name;
    }
}
