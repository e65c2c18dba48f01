package unnamed;

import android.view.WindowInsets;

/** Stand-in for androidx core's WindowInsetsCompat.Impl28: the API 28 level of the platform insets. */
public class WindowInsetsImpl28 extends WindowInsetsImplBase {

    public WindowInsetsImpl28(final WindowInsetsHolder host, final WindowInsets insets) {
        super(host, insets);
    }
}
