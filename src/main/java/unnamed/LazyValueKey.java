/*
 * Key holding a single int that compares by value and lazily builds one PlatformAudioAttributes
 * for itself.
 */
package unnamed;

public final class LazyValueKey {
   public static final LazyValueKey ZERO;
   public final int value;
   public PlatformAudioAttributes cache;

   public LazyValueKey(int value) {
      this.value = value;
   }

   public final PlatformAudioAttributes getCache() {
      // Built on the first call and reused afterwards.
      if (this.cache == null) {
         this.cache = new PlatformAudioAttributes(this);
      }

      return this.cache;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         boolean result;
         if (other != null) {
            Class otherClass = other.getClass();
            if (LazyValueKey.class == otherClass) {
               LazyValueKey key = (LazyValueKey)other;
               if (this.value == key.value) {
                  result = true;
                  return result;
               }
            }
         }

         result = false;
         return result;
      }
   }

   @Override
   public final int hashCode() {
      // For ZERO this gives ((527 × 961 + 1) × 31 + 1) × 31 = 486696559; larger values wrap around
      // in int arithmetic.
      return (((527 + this.value) * 961 + 1) * 31 + 1) * 31;
   }

   static {
      // Runs once, when the class is loaded.
      ZERO = new LazyValueKey(0);
      UrlBuilder.initKeys(0, 1, 2, 3, 4);
   }
}
