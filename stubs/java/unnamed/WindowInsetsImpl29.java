package unnamed;

import android.view.WindowInsets;

/** Stand-in for androidx core's WindowInsetsCompat.Impl29: the API 29 level of the platform insets. */
public class WindowInsetsImpl29 extends WindowInsetsImplBase {

    public WindowInsetsImpl29(final WindowInsetsHolder host, final WindowInsets insets) {
        super(host, insets);
    }
}
