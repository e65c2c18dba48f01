/*
 * Draws an IconDrawable into a 48×48 ARGB bitmap and checks that the named icon comes out in the
 * given colour at its centre, while its corner stays fully transparent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class IconDrawableTest {
    private static Bitmap draw(final IconDrawable icon) {
        final Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void bitmapIconIsTintedInItsColourAndKeepsItsShape() {
        // IconBitmaps reads its icons through this static Resources field, so the field is set
        // before any icon is drawn.
        IconBitmaps.resources = RuntimeEnvironment.getApplication().getResources();

        final Bitmap bitmap = draw(new IconDrawable("play", 48, AppColors.gold, 2));

        assertEquals(AppColors.gold, bitmap.getPixel(24, 24));
        // A pixel value of 0 is fully transparent, which shows the tint fills only the icon's
        // shape and not the whole square.
        assertEquals(0, bitmap.getPixel(0, 0));
    }
}
