/** Stand-in for media3's AudioCapabilities.getCapabilitiesInternal: the capabilities after an HDMI audio plug broadcast. */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;

import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.audio.AudioCapabilities;

public final class IntentResolver {

    /**
     * media3's public getCapabilities reads the sticky HDMI plug broadcast itself, which is the intent
     * just received.
     */
    public static AudioCapabilities resolve(final Context context, final Intent intent, final LazyValueKey audioAttributes, final AudioDeviceInfo routedDevice) {
        AudioAttributes attributes = new AudioAttributes.Builder().setContentType(audioAttributes.value).build();
        return AudioCapabilities.getCapabilities(context, attributes, routedDevice);
    }
}
