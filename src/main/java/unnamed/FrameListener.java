/*
 * Callback that takes a frame's presentation and release times, plus its Format and MediaFormat.
 */
package unnamed;

import android.media.MediaFormat;

public interface FrameListener {

  void onFrame(long presentationTimeUs, long releaseTimeNs, Format format, MediaFormat android);
}
