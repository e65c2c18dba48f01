/** Stand-in for media3's AudioAttributes.AudioAttributesV21: the platform attributes for a LazyValueKey (media3 AudioAttributes). */
package unnamed;

import android.media.AudioAttributes;

public final class PlatformAudioAttributes {
    public final AudioAttributes audioAttributes;

    public PlatformAudioAttributes(final LazyValueKey attributes) {
        this.audioAttributes = new androidx.media3.common.AudioAttributes.Builder()
                .setContentType(attributes.value)
                .build()
                .getAudioAttributesV21()
                .audioAttributes;
    }
}
