/*
 * Stands in for a media period that is created later from a media source. prepare records the
 * callback, and createPeriod builds the real period at the pending seek position or the start
 * position; whichever runs second starts the real period's preparation, so they may come in either
 * order. The real period reports back to this wrapper, which passes itself on to its own callback.
 * Most other methods forward directly and fail before createPeriod, but isLoading, continueLoading
 * and maybeThrowPrepareError handle a missing period.
 */
package unnamed;

import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

public final class WrappedMediaPeriod implements MediaPeriod, PeriodCallback {
   public final BufferAllocator allocator;
   /**
    * Null until prepare runs; createPeriod uses it to decide whether to prepare the new period
    * right away.
    */
   public PeriodCallback callback;
   public MediaPeriod mediaPeriod;
   public final PeriodId mediaPeriodId;
   public BaseMediaSource mediaSource;
   /**
    * Read by createPeriod, prepare and selectTracks; selectTracks resets it to the sentinel.
    */
   public long pendingSeekUs;
   public final long startPositionUs;

   public WrappedMediaPeriod(PeriodId mediaPeriodId, BufferAllocator allocator, long startPositionUs) {
      this.mediaPeriodId = mediaPeriodId;
      this.allocator = allocator;
      this.startPositionUs = startPositionUs;
      // marks that no pending seek position is set
      this.pendingSeekUs = -9223372036854775807L;
   }

   @Override
   public final boolean isLoading() {
      BufferedLoader loader = this.mediaPeriod;
      boolean loading;
      // Returns false while no real period exists.
      if (loader != null && loader.isLoading()) {
         loading = true;
      } else {
         loading = false;
      }

      return loading;
   }

   @Override
   public final void onContinueLoadingRequested(BufferedLoader source) {
      LoaderCallback loaderCallback = this.callback;
      loaderCallback.onContinueLoadingRequested(this);
   }

   @Override
   public final void onPrepared(MediaPeriod period) {
      PeriodCallback periodCallback = this.callback;
      periodCallback.onPrepared(this);
   }

   public final void createPeriod(PeriodId periodId) {
      long positionUs = this.startPositionUs;
      long pending = this.pendingSeekUs;
      // A pending seek wins over the start position: with start 0 and pending 5000000, the period
      // is created at 5000000 us.
      if (pending != -9223372036854775807L) {
         positionUs = pending;
      }

      BaseMediaSource source = this.mediaSource;
      // getClass throws NullPointerException when mediaSource was never set, before any period is
      // created.
      source.getClass();
      MediaPeriod period = source.createPeriod(periodId, this.allocator, positionUs);
      this.mediaPeriod = period;
      if (this.callback != null) {
         period.prepare(this, positionUs);
      }

   }

   @Override
   public final long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekSettings) {
      MediaPeriod period = this.mediaPeriod;
      return period.getAdjustedSeekPositionUs(positionUs, seekSettings);
   }

   @Override
   public final long getBufferedPositionUs() {
      BufferedLoader loader = this.mediaPeriod;
      return loader.getBufferedPositionUs();
   }

   @Override
   public final long getNextLoadPositionUs() {
      BufferedLoader loader = this.mediaPeriod;
      return loader.getNextLoadPositionUs();
   }

   @Override
   public final TrackGroupList getTrackGroups() {
      MediaPeriod period = this.mediaPeriod;
      return period.getTrackGroups();
   }

   @Override
   public final long readDiscontinuity() {
      MediaPeriod period = this.mediaPeriod;
      return period.readDiscontinuity();
   }

   @Override
   public final void prepare(PeriodCallback periodCallback, long positionUs) {
      this.callback = periodCallback;
      MediaPeriod period = this.mediaPeriod;
      if (period != null) {
         // When prepare runs after createPeriod, the same position choice is repeated here.
         long preparePositionUs = this.startPositionUs;
         long pending = this.pendingSeekUs;
         if (pending != -9223372036854775807L) {
            preparePositionUs = pending;
         }

         period.prepare(this, preparePositionUs);
      }

   }

   @Override
   public final long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
      long pending = this.pendingSeekUs;
      long selectPositionUs;
      // The pending position is used only when the caller passes exactly the start position: with
      // start 0 and pending 5000000, positionUs 0 becomes 5000000, while 2000000 stays 2000000.
      if (pending != -9223372036854775807L && positionUs == this.startPositionUs) {
         selectPositionUs = pending;
      } else {
         selectPositionUs = positionUs;
      }

      // Cleared on every call, so a pending seek is applied at most once.
      this.pendingSeekUs = -9223372036854775807L;
      MediaPeriod period = this.mediaPeriod;
      return period.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, selectPositionUs);
   }

   @Override
   public final void maybeThrowPrepareError() {
      MediaPeriod period = this.mediaPeriod;
      if (period != null) {
         period.maybeThrowPrepareError();
      } else {
         // With no period yet, a source refresh error surfaces instead; with neither a period nor
         // a source, nothing is thrown.
         BaseMediaSource source = this.mediaSource;
         if (source != null) {
            source.maybeThrowSourceInfoRefreshError();
         }
      }

   }

   @Override
   public final boolean continueLoading(LoadRequestInfo info) {
      BufferedLoader loader = this.mediaPeriod;
      boolean continued;
      // Returns false while no real period exists.
      if (loader != null && loader.continueLoading(info)) {
         continued = true;
      } else {
         continued = false;
      }

      return continued;
   }

   @Override
   public final void discardBuffer(long positionUs) {
      MediaPeriod period = this.mediaPeriod;
      period.discardBuffer(positionUs);
   }

   @Override
   public final void reevaluateBuffer(long positionUs) {
      BufferedLoader loader = this.mediaPeriod;
      loader.reevaluateBuffer(positionUs);
   }

   @Override
   public final long seekToUs(long positionUs) {
      MediaPeriod period = this.mediaPeriod;
      return period.seekToUs(positionUs);
   }
}
