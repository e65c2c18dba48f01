package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

/** Facade to the systems {@link WindowInsets} depending on API level. */
public final class WindowInsetsHolder {

  public final WindowInsetsImpl impl;

  /**
   * Holds only a plain WindowInsetsImpl, with no platform insets behind it.
   */
  public WindowInsetsHolder() {
    impl = new WindowInsetsImpl(this);
  }

  /**
   * Picks the newest implementation the running API level supports. Anything below 28 uses the
   * base implementation.
   */
  public WindowInsetsHolder(WindowInsets insets) {
    if (Build.VERSION.SDK_INT >= 30) {
      impl = new WindowInsetsImpl30(this, insets);
    } else if (Build.VERSION.SDK_INT >= 29) {
      impl = new WindowInsetsImpl29(this, insets);
    } else if (Build.VERSION.SDK_INT >= 28) {
      impl = new WindowInsetsImpl28(this, insets);
    } else {
      impl = new WindowInsetsImplBase(this, insets);
    }
  }

  /**
   * Creates a {@link WindowInsetsHolder} from the provided {@code windowInsets}. If {@code view} is
   * not null and is attached to a window, the root window insets will also be applied.
   */
  public static WindowInsetsHolder createFromInsets(
      WindowInsets windowInsets, View view) {
    WindowInsetsHolder windowInsetsHolder =
        new WindowInsetsHolder(Objects.requireNonNull(windowInsets));
    // Root insets and the root view are attached only for a non-null view that is attached to a
    // window. Otherwise the holder carries just the given insets.
    if (view != null) {
      if (view.isAttachedToWindow()) {
        // From API 23 the root insets are read directly from the view. Older levels compute them
        // instead.
        WindowInsetsHolder rootWindowInsets = Build.VERSION.SDK_INT >= 23
            ? RootInsetsApi23.getRootWindowInsets(view)
            : RootInsetsApi21.computeRootWindowInsets(view);
        WindowInsetsImpl holderImpl = windowInsetsHolder.impl;
        holderImpl.setParentInsets(rootWindowInsets);
        holderImpl.setRootView(view.getRootView());
      }
    }
    return windowInsetsHolder;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof WindowInsetsHolder)) {
      return false;
    }
    WindowInsetsHolder other = (WindowInsetsHolder) o;
    return ObjectsUtil.equal(this.impl, other.impl);
  }

  @Override
  public final int hashCode() {
    // Kept consistent with equals, which compares only impl.
    return (impl == null ? 0 : impl.hashCode());
  }

}
