/*
 * Tracks which callers use a media source and drives its lifecycle. prepareSource registers a
 * caller and binds the source to the calling thread's looper. enableSource and releaseSource count
 * enabled callers, firing onEnabled on the first one and onDisabled when the last leaves.
 * releaseSourceCallback tears all state down once no caller remains. refreshSourceInfo stores the
 * newest timeline and pushes it to every registered caller, so callers that join later can receive
 * it at once.
 */
package unnamed;

import android.os.Looper;

import androidx.media3.common.MediaItem;

import androidx.media3.common.Timeline;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseMediaSource {
   /**
    * Both dispatchers start with an empty copy-on-write listener list, index 0 and no period id;
    * createEventDispatcher hands out dispatchers over the same list.
    */
   public final ObjectPair drmEventDispatcher = new ObjectPair(new CopyOnWriteArrayList(), 0, (PeriodId)null);
   public final ObjectPair eventDispatcher = new ObjectPair(new CopyOnWriteArrayList(), 0, (PeriodId)null);
   public final HashSet enabledCallers = new HashSet(1);
   public Looper looper;
   public final ArrayList mediaSourceCallers = new ArrayList(1);
   public SessionIdentity playerId;
   public Timeline timeline;

   public abstract MediaPeriod createPeriod(PeriodId periodId, BufferAllocator allocator, long startPositionUs);

   public abstract MediaItem getMediaItem();

   public Timeline getInitialTimeline() {
      return null;
   }

   public boolean isSingleWindow() {
      return true;
   }

   public abstract void maybeThrowSourceInfoRefreshError();

   /**
    * The returned dispatcher shares this source's listener list, so listeners added or removed
    * later are seen by it too; only the period id differs.
    */
   public final ObjectPair createEventDispatcher(PeriodId periodId) {
      return new ObjectPair(this.eventDispatcher.listeners, 0, periodId);
   }

   /**
    * The list iterator walks a snapshot, so removing entries inside the loop does not disturb it.
    * Every entry holding this exact listener instance is removed, matched by identity rather than
    * equals.
    */
   public final void removeDrmEventListener(DrmSessionEventListener listener) {
      CopyOnWriteArrayList entries = this.drmEventDispatcher.listeners;
      Iterator iterator = entries.iterator();

      while(iterator.hasNext()) {
         DrmListenerEntry entry = (DrmListenerEntry)iterator.next();
         if (entry.listener == listener) {
            entries.remove(entry);
         }
      }

   }

   public final void removeEventListener(MediaSourceEventListener listener) {
      CopyOnWriteArrayList entries = this.eventDispatcher.listeners;
      Iterator iterator = entries.iterator();

      while(iterator.hasNext()) {
         EventListenerEntry entry = (EventListenerEntry)iterator.next();
         if (entry.listener == listener) {
            entries.remove(entry);
         }
      }

   }

   /**
    * When the last caller leaves, the looper, timeline, player id and enabled set are reset
    * directly and releaseSourceInternal runs. Otherwise only this caller is taken out of the
    * enabled set.
    */
   public final void releaseSourceCallback(SourceCaller caller) {
      ArrayList callers = this.mediaSourceCallers;
      callers.remove(caller);
      if (callers.isEmpty()) {
         this.looper = null;
         this.timeline = null;
         this.playerId = null;
         this.enabledCallers.clear();
         this.releaseSourceInternal();
      } else {
         this.releaseSource(caller);
      }
   }

   public abstract void onSourceInfoRefreshed(MediaItem item);

   public final void refreshSourceInfo(Timeline timeline) {
      this.timeline = timeline;
      Iterator iterator = this.mediaSourceCallers.iterator();

      while(iterator.hasNext()) {
         ((SourceCaller)iterator.next()).onSourceInfoRefreshed(this, timeline);
      }

   }

   public abstract void releasePeriod(MediaPeriod period);

   public void onDisabled() {
   }

   /**
    * onDisabled fires only when the set goes from non-empty to empty. Removing a caller that is
    * not enabled, or removing from an empty set, fires nothing.
    */
   public final void releaseSource(SourceCaller caller) {
      HashSet callers = this.enabledCallers;
      boolean wasEmpty = callers.isEmpty();
      callers.remove(caller);
      if (!wasEmpty && callers.isEmpty()) {
         this.onDisabled();
      }

   }

   public abstract void releaseSourceInternal();

   public void onEnabled() {
   }

   public final void enableSource(SourceCaller caller) {
      // Throws NullPointerException if the source was never prepared, since looper is only set in
      // prepareSource.
      this.looper.getClass();
      HashSet callers = this.enabledCallers;
      boolean wasEmpty = callers.isEmpty();
      callers.add(caller);
      // Enabling the same caller twice leaves the set unchanged, and since the set was not empty,
      // onEnabled is not called again.
      if (wasEmpty) {
         this.onEnabled();
      }

   }

   public abstract void prepareSourceInternal(TransferListener transferListener);

   public final void prepareSource(SourceCaller caller, TransferListener transferListener, SessionIdentity playerId) {
      Looper currentLooper = Looper.myLooper();
      Looper sourceLooper = this.looper;
      boolean sameLooper;
      if (sourceLooper != null && sourceLooper != currentLooper) {
         sameLooper = false;
      } else {
         sameLooper = true;
      }

      // A source already bound to one looper may not be prepared from another looper; an unbound
      // source accepts any.
      Assertions.checkArgument(sameLooper);
      this.playerId = playerId;
      Timeline currentTimeline = this.timeline;
      this.mediaSourceCallers.add(caller);
      // The first caller binds the looper, counts as enabled and starts internal preparation. A
      // later caller is enabled and handed the cached timeline only if one exists; otherwise it
      // waits for refreshSourceInfo without being enabled.
      if (this.looper == null) {
         this.looper = currentLooper;
         this.enabledCallers.add(caller);
         this.prepareSourceInternal(transferListener);
      } else if (currentTimeline != null) {
         this.enableSource(caller);
         caller.onSourceInfoRefreshed(this, currentTimeline);
      }

   }
}
