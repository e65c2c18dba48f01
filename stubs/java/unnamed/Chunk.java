/** Stand-in for media3's source.chunk.Chunk: a loadable piece of media described by its spec, format and times. */
package unnamed;

import androidx.media3.exoplayer.upstream.Loader;

public abstract class Chunk implements Loader.Loadable {
    public final StatsDataSource dataSource;
    public final DataSpec dataSpec;
    public final int type;
    public final Format trackFormat;
    public final int trackSelectionReason;
    public final Object trackSelectionData;
    public final long startTimeUs;
    public final long endTimeUs;

    public Chunk(final DataSource dataSource, final DataSpec dataSpec, final int type, final Format trackFormat,
                 final int trackSelectionReason, final Object trackSelectionData, final long startTimeUs, final long endTimeUs) {
        this.dataSource = new StatsDataSource(dataSource);
        // media3 rejects a null dataSpec here through checkNotNull; this stub stores whatever it
        // is given.
        this.dataSpec = dataSpec;
        this.type = type;
        this.trackFormat = trackFormat;
        this.trackSelectionReason = trackSelectionReason;
        this.trackSelectionData = trackSelectionData;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
