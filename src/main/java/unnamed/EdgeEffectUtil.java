/*
 * Forwards a pull distance and touch displacement to the given edge effect.
 */
package unnamed;

import android.widget.EdgeEffect;

public abstract class EdgeEffectUtil {
    public static void pullEdge(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        edgeEffect.onPull(deltaDistance, displacement);
    }
}
