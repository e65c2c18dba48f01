/*
 * Small function object whose type selects its behaviour, plus static helpers that throw
 * IllegalArgumentException or IllegalStateException with concatenated messages. apply maps a value
 * by type: 0 reads a descriptor's value, 1 lists a period's track group ids, 3 returns the value
 * unchanged, and every other type reads a track group's id.
 */
package unnamed;

import android.graphics.Bitmap;
import com.google.common.collect.ImmutableList;

public final class Preconditions implements TagMatcher, ItemConsumer, ItemFunction {
   public final int type;

   public Preconditions(int type) {
      this.type = type;
   }

   public static Bitmap.Config getHalfFloatConfig() {
      return Bitmap.Config.RGBA_F16;
   }

   /**
    * Only dereferences the payload, so a null payload throws NullPointerException and anything
    * else is ignored.
    */
   @Override
   public final void accept(Object value) {
      ((EntryHolder)value).payload.getClass();
   }

   @Override
   public final Object apply(Object value) {
      switch(this.type) {
         case 0:
            return ((Descriptor)value).value;
         case 1:
            // Each group is mapped by a new instance of type 13, which falls to the default branch
            // and yields the group's id. The results are copied into an immutable list.
            return ImmutableList.copyOf(Assertions.transform(((MediaPeriod)value).getTrackGroups().groups, new Preconditions(13)));
         case 3:
            return (TrackGroupInfo)value;
         default:
            return ((TrackGroup)value).id;
      }
   }

   // Matches the four-character codes "COMM" and "MLLT".
   @Override
   public final boolean matchesTag(int majorVersion, int c0, int c1, int c2, int c3) {
      // With majorVersion 2 the fourth character is not checked, so "COM" or "MLL" followed by any
      // character also matches.
      return c0 == 67 && c1 == 79 && c2 == 77 && (c3 == 77 || majorVersion == 2)
            || c0 == 77 && c1 == 76 && c2 == 76 && (c3 == 84 || majorVersion == 2);
   }

   public static void throwIllegalArgument() {
      throw new IllegalArgumentException();
   }

   /**
    * The parts are joined with no separator: message "bad ", value 5 and detail "x" give "bad 5x".
    */
   public static void throwIllegalArgumentWithDetails(int value, Object detail, String message) {
      throw new IllegalArgumentException(message + value + detail);
   }

   public static void throwIllegalStateWithValue(int value, String message) {
      throw new IllegalStateException(message + value);
   }

   public static void throwIllegalStateWithCause(Object first, Object second, Object third, Throwable cause) {
      throw new IllegalStateException("" + first + second + third, cause);
   }

   public static void throwIllegalArgumentWithValue(Object value, String message) {
      throw new IllegalArgumentException(message + value);
   }

   public static void throwIllegalStateWithValues(String message, Object first, Object second) {
      throw new IllegalStateException(message + first + second);
   }

   public static void throwIllegalState() {
      throw new IllegalStateException();
   }
}
