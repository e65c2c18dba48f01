package standin;

import android.media.MediaCodec;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the video device's decoders: Robolectric's MediaCodec gets one for each format of
 * the stand-in streams (H.264 video, AAC audio), so the player takes their tracks as supported. The
 * video decoder shows nothing; the audio decoder gives silence, 1024 frames of 16-bit PCM for each
 * AAC frame, which DeviceAudioOutput plays in real time. As a shadow of MediaCodec (registered in
 * robolectric.properties), a started codec offers its callback every free input buffer, as a
 * device's does, where Robolectric's offers one in all and the decoders fall behind real time.
 */
@Implements(MediaCodec.class)
public class DeviceDecoders extends ShadowMediaCodec {
    @Implementation
    @Override
    protected void native_start() {
        super.native_start();
        if (!(boolean) ReflectionHelpers.getField(this, "isAsync")) return;
        final BlockingQueue<Integer> free = ReflectionHelpers.getField(this, "inputBuffersPendingDequeue");
        for (Integer index = free.poll(); index != null; index = free.poll()) {
            ReflectionHelpers.callInstanceMethod(ShadowMediaCodec.class, this, "makeInputBufferAvailable", ClassParameter.from(int.class, index));
        }
    }

    static void register() {
        final int[] profiles = {CodecProfileLevel.AVCProfileBaseline, CodecProfileLevel.AVCProfileConstrainedBaseline,
            CodecProfileLevel.AVCProfileMain, CodecProfileLevel.AVCProfileHigh};
        final CodecProfileLevel[] levels = new CodecProfileLevel[profiles.length];
        for (int i = 0; i < profiles.length; i++) {
            levels[i] = new CodecProfileLevel();
            levels[i].profile = profiles[i];
            levels[i].level = CodecProfileLevel.AVCLevel52;
        }
        add("standin.avc.decoder", MediaFormat.MIMETYPE_VIDEO_AVC, levels,
            new int[] {CodecCapabilities.COLOR_FormatYUV420Flexible}, (in, out) -> in.position(in.limit()));
        add("standin.aac.decoder", MediaFormat.MIMETYPE_AUDIO_AAC, new CodecProfileLevel[0], null, new ShadowMediaCodec.CodecConfig.Codec() {
            /** The channels of the stream last configured (the stand-in streams are mono). */
            private int channels = 1;

            @Override
            public void onConfigured(final MediaFormat format, final Surface surface, final MediaCrypto crypto, final int flags) {
                channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
            }

            @Override
            public void process(final ByteBuffer in, final ByteBuffer out) {
                if (in.hasRemaining()) out.put(new byte[1024 * 2 * channels]);
                in.position(in.limit());
            }
        });
    }

    private static void add(final String name, final String mime, final CodecProfileLevel[] levels, final int[] colors,
            final ShadowMediaCodec.CodecConfig.Codec codec) {
        final MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setProfileLevels(levels)
                .setColorFormats(colors).build()).build());
        ShadowMediaCodec.addDecoder(name, new ShadowMediaCodec.CodecConfig(100_000, 100_000, codec));
    }
}
