package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

/** The application's resources (set by UltraApp) and the icon bitmaps decoded from them, once each. */
public final class IconBitmaps {
    public static Resources resources;

    private static final SparseArray<Bitmap> cache = new SparseArray<>();

    public static synchronized Bitmap load(final int resId) {
        Bitmap bitmap = cache.get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(resources, resId);
            cache.put(resId, bitmap);
        }
        return bitmap;
    }
}
