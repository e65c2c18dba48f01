package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Stand-in for androidx core's WindowInsetsCompat.Api23Impl: the root insets a view reads from API 23. */
public final class RootInsetsApi23 {
    private RootInsetsApi23() {
    }

    public static WindowInsetsHolder getRootWindowInsets(final View view) {
        final WindowInsets insets = view.getRootWindowInsets();
        if (insets == null) {
            return null;
        }
        final WindowInsetsHolder rootInsets = new WindowInsetsHolder(insets);
        rootInsets.impl.setParentInsets(rootInsets);
        rootInsets.impl.setRootView(view.getRootView());
        return rootInsets;
    }
}
