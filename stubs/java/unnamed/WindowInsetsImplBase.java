package unnamed;

import android.view.WindowInsets;

/** Stand-in for androidx core's WindowInsetsCompat.Impl20/21: holds the platform insets. */
public class WindowInsetsImplBase extends WindowInsetsImpl {

    public WindowInsetsImplBase(final WindowInsetsHolder host, final WindowInsets insets) {
        super(host, insets);
    }
}
