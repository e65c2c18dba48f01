/*
 * Holds non-negative before and after tolerances and resolves a seek position to one of two sync
 * points inside the window they allow. Zero tolerances on both sides mean an exact seek that
 * returns the requested position unchanged. Instances are immutable and compare by value.
 */
package unnamed;

public final class SeekParameters {
   public static final SeekParameters DEFAULT = new SeekParameters(0L, 0L);
   public final long toleranceBeforeUs;
   public final long toleranceAfterUs;

   static {
      new SeekParameters(Long.MAX_VALUE, Long.MAX_VALUE);
      new SeekParameters(Long.MAX_VALUE, 0L);
      new SeekParameters(0L, Long.MAX_VALUE);
   }

   public SeekParameters(long toleranceBeforeUs, long toleranceAfterUs) {
      // Negative tolerances are rejected by the argument checks.
      Assertions.checkArgument(toleranceBeforeUs >= 0L);
      Assertions.checkArgument(toleranceAfterUs >= 0L);
      this.toleranceBeforeUs = toleranceBeforeUs;
      this.toleranceAfterUs = toleranceAfterUs;
   }

   public long findClosestSync(long positionUs, long firstSyncUs, long secondSyncUs) {
      if (this.toleranceBeforeUs == 0L && this.toleranceAfterUs == 0L) {
         return positionUs;
      } else {
         long minPositionUs = positionUs - this.toleranceBeforeUs;
         // Clamp to the long range on overflow.
         if (((this.toleranceBeforeUs ^ positionUs) & (positionUs ^ minPositionUs)) < 0L) {
            minPositionUs = Long.MIN_VALUE;
         }
         // Example: positionUs near Long.MAX_VALUE with a large toleranceAfterUs wraps negative,
         // which the next test detects and replaces with Long.MAX_VALUE.
         long maxPositionUs = positionUs + this.toleranceAfterUs;
         if (((this.toleranceAfterUs ^ maxPositionUs) & (positionUs ^ maxPositionUs)) < 0L) {
            maxPositionUs = Long.MAX_VALUE;
         }
         boolean firstSyncPositionValid = minPositionUs <= firstSyncUs && firstSyncUs <= maxPositionUs;
         boolean secondSyncPositionValid = minPositionUs <= secondSyncUs && secondSyncUs <= maxPositionUs;
         // When both sync points are in range, the nearer one wins and ties go to firstSyncUs; for
         // position 100 with syncs 90 and 110, it returns 90.
         if (firstSyncPositionValid && secondSyncPositionValid) {
            return Math.abs(firstSyncUs - positionUs) <= Math.abs(secondSyncUs - positionUs) ? firstSyncUs : secondSyncUs;
         } else if (firstSyncPositionValid) {
            return firstSyncUs;
         } else {
            // When neither sync point is in range, it falls back to the lower window bound, not to
            // positionUs.
            return secondSyncPositionValid ? secondSyncUs : minPositionUs;
         }
      }
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj != null && this.getClass() == obj.getClass()) {
         SeekParameters other = (SeekParameters)obj;
         return this.toleranceBeforeUs == other.toleranceBeforeUs && this.toleranceAfterUs == other.toleranceAfterUs;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Each cast keeps only the low 32 bits of its long.
      int result = (int)this.toleranceBeforeUs;
      return 31 * result + (int)this.toleranceAfterUs;
   }
}
