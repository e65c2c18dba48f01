/** Stand-in for media3's Timeline: the real Timeline, under the name the code uses. */
package unnamed;

import androidx.media3.common.Timeline;

public abstract class ValueResult extends Timeline {
}
