/** Stand-in for media3's VorbisUtil.CommentHeader: the comments of a Vorbis comment header. */
package unnamed;

public final class CommentHeader {
    public final String[] value;

    public CommentHeader(final String[] value) {
        this.value = value;
    }
}
