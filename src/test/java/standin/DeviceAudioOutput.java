package standin;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Stand-in for the device's audio output (registered in robolectric.properties): an AudioTrack
 * that plays in real time. Its playback head moves with the time since play() on the device's
 * clock (SystemClock, which AppDriver keeps with real time), paused time left out, never past the
 * frames written, and flush() and stop() bring it back to zero, as a device's does; Robolectric's
 * own counts every frame written as played.
 */
@Implements(AudioTrack.class)
public class DeviceAudioOutput extends ShadowAudioTrack {
    @RealObject private AudioTrack track;
    /** Frames played since the last flush or stop. */
    private double played;
    /** The host's time when played was last brought up to date, while playing; else 0. */
    private long since;

    private synchronized long head() {
        if (since != 0) {
            final long now = SystemClock.elapsedRealtimeNanos();
            // super.getPlaybackHeadPosition() is Robolectric's count of the frames written.
            played = Math.min(super.getPlaybackHeadPosition(), played + (now - since) * track.getSampleRate() / 1e9);
            since = now;
        }
        return (long) played;
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        return (int) head();
    }

    /** The frames played now, and now on the monotonic clock (System.nanoTime), as a device's timestamp gives. */
    @Implementation
    protected int native_get_timestamp(final long[] positionAndTime) {
        positionAndTime[0] = head();
        positionAndTime[1] = System.nanoTime();
        return AudioTrack.SUCCESS;
    }

    @Implementation
    @Override
    protected synchronized void play() {
        super.play();
        head();
        since = SystemClock.elapsedRealtimeNanos();
    }

    @Implementation
    protected synchronized void native_pause() {
        head();
        since = 0;
    }

    @Implementation
    protected synchronized void native_stop() {
        flush();
        since = 0;
    }

    @Implementation
    @Override
    protected synchronized void flush() {
        super.flush();
        played = 0;
    }
}
