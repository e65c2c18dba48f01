/** Stand-in for media3's Id3Decoder.FramePredicate: which ID3 frames to decode, by version and four-character id. */
package unnamed;

public interface TagMatcher {
    boolean matchesTag(int majorVersion, int id0, int id1, int id2, int id3);
}
