/** Stand-in for media3's ExoTrackSelection: the same type. */
package unnamed;

import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

public interface TrackSelection extends ExoTrackSelection {
}
