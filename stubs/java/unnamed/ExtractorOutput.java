/** Stand-in for media3's ExtractorOutput: receives an extractor's tracks and its seek map. */
package unnamed;

public interface ExtractorOutput {
    TrackOutput track(int id, int type);

    void endTracks();

    void seekMap(SeekMap seekMap);
}
