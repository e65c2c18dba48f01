package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/** The app's typefaces (system fonts) and its text scale. */
public final class FontLoader {
    private static Typeface titleTypeface;

    /** The bold condensed face of titles, created once. */
    public static Typeface loadTitleTypeface(final Context context) {
        if (titleTypeface == null) {
            titleTypeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        }
        return titleTypeface;
    }

    /** Pixels per text unit: the display density times the user's font scale. */
    public static float getTextScale(final Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** media3's AC-3 syncframe size in bytes for a sample-rate code and a frame-size code, or -1 if invalid. */
    public static int syncframeSize(final int fscod, final int frmsizecod) {
        // Ac3Util keeps its table private; its public parser reads both codes from byte 4 of an AC-3 header.
        return androidx.media3.extractor.Ac3Util.parseAc3SyncframeSize(new byte[] {0x0B, 0x77, 0, 0, (byte) ((fscod << 6) | frmsizecod), 8 << 3});
    }
}
