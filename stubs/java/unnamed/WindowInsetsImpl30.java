package unnamed;

import android.view.WindowInsets;

/** Stand-in for androidx core's WindowInsetsCompat.Impl30: the API 30 level of the platform insets. */
public class WindowInsetsImpl30 extends WindowInsetsImplBase {

    public WindowInsetsImpl30(final WindowInsetsHolder host, final WindowInsets insets) {
        super(host, insets);
    }
}
