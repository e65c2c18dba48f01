/*
 * Iterates segment indexes between a start and an end bound and reports the current index's start
 * and end times from the wrapped SegmentTimes. Both getters run checkInBounds before the lookup.
 */
package unnamed;

public final class WindowedSeekMap extends BoundedIndexIterator {
   public final SegmentTimes seekMap;

   public WindowedSeekMap(SegmentTimes seekMap, long startTimeUs, long endTimeUs) {
      super(startTimeUs, endTimeUs);
      this.seekMap = seekMap;
   }

   @Override
   public long getStartUs() {
      this.checkInBounds();
      return this.seekMap.startTimeUs(this.currentIndex);
   }

   @Override
   public long getEndUs() {
      this.checkInBounds();
      return this.seekMap.endTimeUs(this.currentIndex);
   }
}
