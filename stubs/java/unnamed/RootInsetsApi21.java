package unnamed;

import android.view.View;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** Stand-in for androidx core's root-insets reflection below API 23: hands on to ViewCompat, which does it. */
public final class RootInsetsApi21 {
    private RootInsetsApi21() {
    }

    public static WindowInsetsHolder computeRootWindowInsets(final View view) {
        final WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        return insets == null ? null : new WindowInsetsHolder(insets.toWindowInsets());
    }
}
