/** Stand-in for media3's ExoPlayerImplInternal.PlaybackInfoUpdate: acknowledged operations and the playback info they produced. */
package unnamed;

public final class PlaybackInfoUpdate {
    public int count;
    public boolean hasPosition;
    public long position;
    public Object playbackInfo;
}
