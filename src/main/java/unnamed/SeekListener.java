package unnamed;

import androidx.media3.ui.TimeBar;

/**
 * Scrubbing on the VOD timeline. While the thumb moves, the time labels follow it and refreshUi
 * leaves the bar alone; the player seeks only when the scrub ends without being cancelled.
 */
public final class SeekListener implements TimeBar.OnScrubListener {
    public final VodControls controls;

    public SeekListener(final VodControls controls) {
        this.controls = controls;
    }

    @Override
    public void onScrubStart(final TimeBar timeBar, final long position) {
        controls.scrubbing = true;
        showPosition(position);
    }

    @Override
    public void onScrubMove(final TimeBar timeBar, final long position) {
        showPosition(position);
    }

    @Override
    public void onScrubStop(final TimeBar timeBar, final long position, final boolean canceled) {
        controls.scrubbing = false;
        if (!canceled) {
            controls.player.seekTo(position);
        }
        controls.resetIdleTimer();
        controls.refreshUi();
    }

    /** Elapsed and "-remaining" for the thumb's position, as refreshUi shows them for playback. */
    public void showPosition(final long position) {
        final long duration = controls.player.getDuration();
        controls.elapsedView.setText(VodControls.formatTime(position));
        controls.remainingView.setText("-" + VodControls.formatTime(Math.max(0L, duration - position)));
        controls.resetIdleTimer();
    }
}
