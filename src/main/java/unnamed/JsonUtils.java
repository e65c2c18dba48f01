package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A channel's guide at one moment: the programme on air and the one after it, with the time range
 * and progress of the current one. Times are epoch seconds in start_timestamp and stop_timestamp
 * (end_timestamp when stop is missing).
 */
public final class JsonUtils {
    public final long nowSec;
    public final JSONObject current;
    public final JSONObject next;

    public JsonUtils(final JSONArray guide, final long nowSec) {
        this.nowSec = nowSec;
        JSONObject onAir = null;
        JSONObject following = null;
        long followingStart = Long.MAX_VALUE;
        for (int i = 0; guide != null && i < guide.length(); i++) {
            final JSONObject entry = guide.optJSONObject(i);
            if (entry == null) continue;
            final long start = readTimestamp("start_timestamp", entry);
            final long end = endOf(entry);
            if (start <= nowSec && nowSec < end) {
                onAir = entry;
            } else if (start > nowSec && start < followingStart) {
                following = entry;
                followingStart = start;
            }
        }
        this.current = onAir;
        this.next = following;
    }

    private static long endOf(final JSONObject entry) {
        final long stop = readTimestamp("stop_timestamp", entry);
        return stop != 0 ? stop : readTimestamp("end_timestamp", entry);
    }

    /** "20:00 – 21:30" for the programme on air, "" when none is. */
    public String timeRange() {
        if (current == null) return "";
        return formatTime(readTimestamp("start_timestamp", current)) + " – " + formatTime(endOf(current));
    }

    /** How much of the programme on air has passed, 0 to 1000. */
    public int progress() {
        if (current == null) return 0;
        final long start = readTimestamp("start_timestamp", current);
        final long length = endOf(current) - start;
        if (length <= 0) return 0;
        return (int) Math.max(0, Math.min(1000, (nowSec - start) * 1000 / length));
    }

    /** A time in epoch seconds, given as a number or as digits; 0 when missing or unreadable. */
    public static long readTimestamp(final String key, final JSONObject entry) {
        final Object value = entry.opt(key);
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            return value == null ? 0L : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** "HH:mm" in the device's zone. */
    public static String formatTime(final long epochSec) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(epochSec * 1000L));
    }

    /** The quality name of a picture height: 4K, FHD, HD or SD; "" when unknown. */
    public static String qualityLabel(final int height) {
        if (height <= 0) return "";
        if (height >= 2160) return "4K";
        if (height >= 1080) return "FHD";
        if (height >= 720) return "HD";
        return "SD";
    }
}
