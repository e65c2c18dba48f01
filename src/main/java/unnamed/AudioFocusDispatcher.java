/*
 * Moves each audio focus change from the AudioManager callback onto the given Handler's thread by
 * posting a FocusChangeTask that carries the change and this dispatcher.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Handler;

public final class AudioFocusDispatcher implements AudioManager.OnAudioFocusChangeListener {
    public AudioFocusDispatcher(AudioFocusController owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    public final AudioFocusController owner;
    public final Handler handler;

    @Override
    public final void onAudioFocusChange(int focusChange) {
        this.handler.post(new FocusChangeTask(focusChange, 0, this));
    }
}
