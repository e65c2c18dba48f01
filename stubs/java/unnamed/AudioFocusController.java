/** Stand-in for media3's AudioFocusManager: requests and gives up audio focus for the player and tells it what to do. */
package unnamed;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public final class AudioFocusController {

    /** What the player is told: media3's PlayerControl. */
    public interface PlayerControl {
        void setVolumeMultiplier(float volumeMultiplier);

        /** -1 do not play, 0 wait for the focus callback, 1 play when ready. */
        void executePlayerCommand(int playerCommand);
    }

    // Focus states: 0 not requested, 1 no focus, 2 have focus, 3 lost for a while, 4 lost but may duck.
    public final AudioManager audioManager;
    public final AudioFocusDispatcher focusListener;
    public final PlayerControl playerControl;
    public LazyValueKey audioAttributes;
    public int audioFocusState;
    public int focusGainToRequest;
    public float volumeMultiplier = 1f;
    public AudioFocusRequest audioFocusRequest;

    public AudioFocusController(final Context context, final Looper eventLooper, final PlayerControl playerControl) {
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.playerControl = playerControl;
        this.focusListener = new AudioFocusDispatcher(this, new Handler(eventLooper));
    }

    /** The attributes always have usage media, so focus is handled whenever there are any. */
    public void setAudioAttributes(final LazyValueKey audioAttributes) {
        if (!Objects.equals(this.audioAttributes, audioAttributes)) {
            this.audioAttributes = audioAttributes;
            focusGainToRequest = audioAttributes == null ? AudioManager.AUDIOFOCUS_NONE : AudioManager.AUDIOFOCUS_GAIN;
            audioFocusRequest = null;
        }
    }

    /** Returns the player command for this state: -1 do not play, 0 wait for the callback, 1 play when ready. */
    public int updateAudioFocus(final int playbackState, final boolean playWhenReady) {
        // Idle (state 1) or no attributes: focus is not handled.
        if (playbackState == 1 || focusGainToRequest != AudioManager.AUDIOFOCUS_GAIN) {
            abandonAudioFocusIfHeld();
            setAudioFocusState(0);
            return 1;
        }
        if (playWhenReady) {
            return requestAudioFocus();
        }
        switch (audioFocusState) {
            case 1:
                return -1;
            case 3:
                return 0;
            default:
                return 1;
        }
    }

    public void handlePlatformAudioFocusChange(final int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                setAudioFocusState(2);
                playerControl.executePlayerCommand(1);
                return;
            case AudioManager.AUDIOFOCUS_LOSS:
                playerControl.executePlayerCommand(-1);
                abandonAudioFocusIfHeld();
                setAudioFocusState(1);
                return;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Speech (content type 1) pauses instead of ducking.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || willPauseWhenDucked()) {
                    playerControl.executePlayerCommand(0);
                    setAudioFocusState(3);
                } else {
                    setAudioFocusState(4);
                }
                return;
            // An unknown focus change is dropped silently here, where media3 logs a warning for
            // it.
            default:
                return;
        }
    }

    private int requestAudioFocus() {
        if (audioFocusState == 2) {
            return 1;
        }
        int result;
        if (Build.VERSION.SDK_INT >= 26) {
            if (audioFocusRequest == null) {
                audioFocusRequest = new AudioFocusRequest.Builder(focusGainToRequest)
                        .setAudioAttributes(audioAttributes.getCache().audioAttributes)
                        .setWillPauseWhenDucked(willPauseWhenDucked())
                        .setOnAudioFocusChangeListener(focusListener)
                        .build();
            }
            result = audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, focusGainToRequest);
        }
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            setAudioFocusState(2);
            return 1;
        }
        setAudioFocusState(1);
        return -1;
    }

    private void abandonAudioFocusIfHeld() {
        if (audioFocusState == 0 || audioFocusState == 1) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            if (audioFocusRequest != null) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest);
            }
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    private boolean willPauseWhenDucked() {
        return audioAttributes != null && audioAttributes.value == 1;
    }

    private void setAudioFocusState(final int audioFocusState) {
        if (this.audioFocusState == audioFocusState) {
            return;
        }
        this.audioFocusState = audioFocusState;
        float multiplier = audioFocusState == 4 ? 0.2f : 1f;
        if (volumeMultiplier == multiplier) {
            return;
        }
        volumeMultiplier = multiplier;
        // media3 makes this call only while its player control is non-null, which release clears;
        // this stub calls it unconditionally.
        playerControl.setVolumeMultiplier(multiplier);
    }
}
