/** Stand-in for media3's AudioCapabilitiesReceiver: keeps the audio capabilities current and tells its listener when they change. */
package unnamed;

import android.media.AudioDeviceInfo;

import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;

public final class AudioCapabilitiesWatcher {
    public final AudioCapabilitiesReceiver.Listener listener;
    /** The player's audio attributes. */
    public LazyValueKey valueKey;
    /** The device audio is routed to, or null. */
    public AudioDeviceInfo policy;
    public AudioCapabilities audioCapabilities;

    public AudioCapabilitiesWatcher(final AudioCapabilitiesReceiver.Listener listener, final LazyValueKey valueKey, final AudioDeviceInfo policy) {
        this.listener = listener;
        this.valueKey = valueKey;
        this.policy = policy;
    }

    public void update(final AudioCapabilities newAudioCapabilities) {
        if (!newAudioCapabilities.equals(audioCapabilities)) {
            audioCapabilities = newAudioCapabilities;
            listener.onAudioCapabilitiesChanged(newAudioCapabilities);
        }
    }
}
