/*
 * Adds nothing to StateListDrawable; it only provides a distinct final type.
 */
package unnamed;

import android.graphics.drawable.StateListDrawable;

public final class SelectorDrawable extends StateListDrawable {}
