/*
 * Holds an immutable snapshot of a stream's properties, built either from explicit values or from
 * a Parcel. The parcel constructor reads the start time, three flag bytes, a count-prefixed list
 * of (int, long) splices, and then duration, loop byte, timeout, width, height and rotation. The
 * writer must use exactly that order.
 */
package unnamed;

import android.os.Parcel;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

public final class StreamState {
    public StreamState(Parcel parcel) {
        startTime = parcel.readLong();
        // A flag is true only when its byte is exactly 1; any other byte reads as false.
        hasSubtitles = parcel.readByte() == 1;
        hasAudio = parcel.readByte() == 1;
        hasVideo = parcel.readByte() == 1;

        int count = parcel.readInt();
        // The count is used as the initial capacity, so a negative count makes ArrayList throw
        // IllegalArgumentException.
        ArrayList<ComponentSplice> list = new ArrayList<>(count);

        for (int i = 0; i < count; ++i) {
            list.add(new ComponentSplice(parcel.readInt(), parcel.readLong()));
        }

        entries = Collections.unmodifiableList(list);

        duration = parcel.readLong();
        looping = parcel.readByte() == 1;
        timeout = parcel.readLong();
        width = parcel.readInt();
        height = parcel.readInt();
        rotation = parcel.readInt();
    }

    public StreamState(
        long startTime, boolean hasSubtitles, boolean hasAudio, boolean hasVideo, ArrayList<ComponentSplice> entries,
        long duration, boolean looping, long timeout, int width, int height, int rotation
    ) {
        this.startTime = startTime;
        this.hasSubtitles = hasSubtitles;
        this.hasAudio = hasAudio;
        this.hasVideo = hasVideo;

        // This is a read-only view over the caller's list, not a copy.
        this.entries = Collections.unmodifiableList(entries);

        this.duration = duration;
        this.looping = looping;
        this.timeout = timeout;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public final long startTime, duration;
    public final List<ComponentSplice> entries;
    public final boolean hasSubtitles, hasAudio, hasVideo, looping;
    public final long timeout;
    public final int width, height, rotation;
}
