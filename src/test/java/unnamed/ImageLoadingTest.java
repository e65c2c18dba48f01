/*
 * Loads a poster from the local image server into an ImageView through Glide, set up with an 8 MiB
 * memory cache and a 4 MiB bitmap pool. It checks the size of the result and that a second load
 * reuses the cached bitmap. The loop pumps the main looper because the decoded bitmap reaches the
 * view only from there.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class ImageLoadingTest {
    private static final String POSTER = "http://127.0.0.1:18080/images/poster.png";

    /** HomeScreen.loadBackdrop's chain: the 200x300 poster is fetched, cropped to 320x180 and kept in memory. */
    private static void loadBackdrop(final Application app, final ImageView heroImage) {
        // The view's current drawable becomes the placeholder, so it stays on screen until the
        // crop arrives. Center crop scales the 200×300 poster by 1.6 to 320×480 and keeps its
        // middle 180 rows.
        Glide.with(app).load(POSTER)
                .placeholder(heroImage.getDrawable()).override(320, 180)
                .centerCrop().set(DecodeOptions.FLAG, Boolean.TRUE).into(heroImage);
    }

    @Test
    public void posterIsFetchedCroppedToTheRequestedSizeAndCached() throws Exception {
        StandInServers.start();
        Application app = RuntimeEnvironment.getApplication();
        // As UltraApp sets Glide up.
        ImageLoaderBuilder builder = new ImageLoaderBuilder();
        builder.memoryCache = new SizedMemoryCache(8 * 1024 * 1024);
        builder.pool = new SizedPool(4 * 1024 * 1024);
        Glide.initializeGlide(app, builder, Glide.getAnnotationGeneratedGlideModules(app));

        ImageView heroImage = new ImageView(app);
        ColorDrawable placeholder = new ColorDrawable(0xFF242424);
        heroImage.setImageDrawable(placeholder);
        loadBackdrop(app, heroImage);
        // The placeholder shows until the fetch thread hands the bitmap to the main looper.
        for (int i = 0; i < 200 && heroImage.getDrawable() == placeholder; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        Bitmap bitmap = ((BitmapDrawable) heroImage.getDrawable()).getBitmap();
        assertEquals(320, bitmap.getWidth());
        assertEquals(180, bitmap.getHeight());

        // The same load into another view is served from the memory cache at once.
        ImageView other = new ImageView(app);
        loadBackdrop(app, other);
        // No looper is pumped before this check, so the bitmap must already be in place.
        // assertSame demands the very object the first load produced.
        assertSame(bitmap, ((BitmapDrawable) other.getDrawable()).getBitmap());
        // tearDown drops this Glide set-up, so later tests start from a fresh one.
        Glide.tearDown();
    }
}
