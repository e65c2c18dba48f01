/*
 * Equality and hashCode rest only on the platform insets objects, so any two base impls, which
 * hold none, are equal; androidx core's Impl instead compares roundness, consumption and the
 * system, stable and cutout insets values.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;
import java.util.Objects;

/** Stand-in for androidx core's WindowInsetsCompat.Impl: the platform insets (none for the base) and the root data. */
public class WindowInsetsImpl {
    public final WindowInsetsHolder host;
    public final WindowInsets platformInsets;
    public WindowInsetsHolder parentInsets;
    public View rootView;

    public WindowInsetsImpl(final WindowInsetsHolder host) {
        this(host, null);
    }

    protected WindowInsetsImpl(final WindowInsetsHolder host, final WindowInsets platformInsets) {
        this.host = host;
        this.platformInsets = platformInsets;
    }

    public void setParentInsets(final WindowInsetsHolder parentInsets) {
        this.parentInsets = parentInsets;
    }

    public void setRootView(final View rootView) {
        this.rootView = rootView;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WindowInsetsImpl)) {
            return false;
        }
        return Objects.equals(platformInsets, ((WindowInsetsImpl) o).platformInsets);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(platformInsets);
    }
}
