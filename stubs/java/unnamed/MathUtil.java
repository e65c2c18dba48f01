/** Stand-in for media3's Util: the SDK level and the numeric helpers that the media pieces call. */
package unnamed;

import android.os.Build;

import androidx.media3.common.util.Util;

import java.math.RoundingMode;

public final class MathUtil {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    public static int floorIndex(final long[] array, final long value, final boolean inclusive) {
        return Util.binarySearchFloor(array, value, inclusive, false);
    }

    public static long toUs(final long timeMs) {
        return Util.msToUs(timeMs);
    }

    public static long multiplyAndDivide(final long value, final long multiplier, final long divisor, final RoundingMode roundingMode) {
        return Util.scaleLargeValue(value, multiplier, divisor, roundingMode);
    }

    public static long clamp(final long value, final long min, final long max) {
        return Util.constrainValue(value, min, max);
    }
}
