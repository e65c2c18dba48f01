package unnamed;

import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The live volume dialog's slider: moving it sets the media stream's volume and the label, e.g.
 * "Volume: 7 / 15".
 */
public final class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioManager manager;
    public final TextView label;

    public VolumeChangeListener(final AudioManager manager, final TextView label) {
        this.manager = manager;
        this.label = label;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (fromUser) {
            manager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        }
        label.setText("Volume: " + progress + " / " + seekBar.getMax());
    }

    // Only the value matters; touch start and stop change nothing.
    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
