/*
 * Contract for a media period. It is prepared with a callback and a position, then selects tracks,
 * seeks, discards buffered data and reports discontinuities. It also inherits BufferedLoader's
 * loading methods.
 */
package unnamed;

import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

public interface MediaPeriod extends BufferedLoader {
   long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekSettings);

   long readDiscontinuity();

   long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);

   void discardBuffer(long positionUs);

   void maybeThrowPrepareError();

   void prepare(PeriodCallback callback, long positionUs);

   long seekToUs(long positionUs);

   TrackGroupList getTrackGroups();
}
