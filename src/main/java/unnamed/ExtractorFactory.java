/*
 * Stores one int type and uses it to pick behaviour in two places. Some constructors ignore their
 * arguments and fix the type to 12 or 10; the others copy it from an int argument.
 * getExtractorConstructor loads a FLAC extractor constructor by reflection for type 26, but only
 * when the native library reports itself available. It loads the no-argument MIDI extractor
 * constructor for every other type. releaseResource casts its argument to a Player.Listener and
 * only dereferences it, whatever the type.
 */
package unnamed;

import android.graphics.ColorSpace;

import androidx.media3.common.Player;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ExtractorFactory implements Event {
   /**
    * This value selects the branch in both getExtractorConstructor and releaseResource, and it
    * cannot change after construction.
    */
   public final int type;

   /**
    * Ignores both ints and always sets the type to 12.
    */
   public ExtractorFactory(EventInfo eventInfo, int first, int second) {
      this.type = 12;
   }

   /**
    * Takes the type from count; skipCount and marker are not stored.
    */
   public ExtractorFactory(EventInfo searchPresenter, int skipCount, int count, byte marker) {
      this.type = count;
   }

   public ExtractorFactory(EventInfo eventInfo, int reqEvent) {
      this.type = reqEvent;
   }

   public ExtractorFactory(EventInfo s, Object ecosystem, int eventType) {
      this.type = eventType;
   }

   public ExtractorFactory(EventInfo eventInfo, Object first, Object second, int eventType) {
      this.type = eventType;
   }

   /**
    * Always sets the type to 10, whatever text and longs are passed.
    */
   public ExtractorFactory(EventInfo eventInfo, String text, long first, long second) {
      this.type = 10;
   }

   public ExtractorFactory(EventInfo eventInfo, boolean flag, int eventType) {
      this.type = eventType;
   }

   public ExtractorFactory(int value) {
      this.type = value;
   }

   public static ColorSpace.Named displayP3() {
      return ColorSpace.Named.DISPLAY_P3;
   }

   /**
    * Reflection failures such as a missing class, a missing method or denied access propagate as
    * the declared checked exceptions.
    */
   public Constructor getExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      switch (this.type) {
         case 26:
            // Invokes the static isAvailable with a null receiver; any result other than
            // Boolean.TRUE, including null, counts as unavailable.
            boolean isFlacNativeLibraryAvailable = Boolean.TRUE
               .equals(
                  Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null)
               );
            // Returns null instead of throwing when the library is absent, so callers must
            // null-check; the FLAC constructor takes a single int argument.
            return isFlacNativeLibraryAvailable
               ? Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                  .asSubclass(Extractor.class)
                  .getConstructor(Integer.TYPE)
               : null;
         default:
            // Every type other than 26 resolves the no-argument MIDI extractor constructor.
            return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor();
      }
   }

   @Override
   public void releaseResource(Object obj) {
      // An argument that is not a Player.Listener fails here with a ClassCastException before any
      // branch runs.
      Player.Listener listener = (Player.Listener)obj;
      // Every event type only null-checks the listener.
      switch (this.type) {
         case 0:
            listener.getClass();
            return;
         case 1:
            listener.getClass();
            return;
         case 2:
            listener.getClass();
            return;
         case 3:
            listener.getClass();
            return;
         case 4:
            listener.getClass();
            return;
         case 5:
            listener.getClass();
            return;
         case 6:
            listener.getClass();
            return;
         case 7:
            listener.getClass();
            return;
         case 8:
            listener.getClass();
            return;
         case 9:
            listener.getClass();
            return;
         case 10:
            listener.getClass();
            return;
         case 11:
            listener.getClass();
            return;
         case 12:
            listener.getClass();
            return;
         case 13:
            listener.getClass();
            return;
         case 14:
            listener.getClass();
            return;
         case 15:
            listener.getClass();
            return;
         case 16:
            listener.getClass();
            return;
         case 17:
            listener.getClass();
            return;
         case 18:
            listener.getClass();
            return;
         case 19:
            listener.getClass();
            return;
         case 20:
            listener.getClass();
            return;
         case 21:
            listener.getClass();
            return;
         case 22:
            listener.getClass();
            return;
         case 23:
            listener.getClass();
            return;
         case 24:
            listener.getClass();
            return;
         // Types outside 0 to 24, including 26, land here and get the same check.
         default:
            listener.getClass();
      }
   }
}
