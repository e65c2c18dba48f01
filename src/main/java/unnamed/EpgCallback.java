package unnamed;

import android.util.Log;

import com.jalrivik.tv.MainActivity;

import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The end of a guide request. Kind 0 takes the channel's programmes: for the channel playing they
 * become the activity's EPG data (now/next in the guide and overlay), and in the "Guia" dialog
 * they are listed. Kind 1 takes the error and says so in the dialog.
 */
public final class EpgCallback implements Consumer<Object> {
    /** Programmes listed in the dialog at most. */
    private static final int DIALOG_ENTRIES = 12;

    public final int kind;
    public final MainActivity activity;
    public final MediaItem item;
    public final DialogContext dialog;
    public final boolean showDialog;

    public EpgCallback(final int kind, final MainActivity activity, final MediaItem item, final DialogContext dialog, final boolean showDialog) {
        this.kind = kind;
        this.activity = activity;
        this.item = item;
        this.dialog = dialog;
        this.showDialog = showDialog;
    }

    public EpgCallback(final MainActivity activity, final boolean showDialog, final DialogContext dialog, final MediaItem item) {
        this(1, activity, item, dialog, showDialog);
    }

    @Override
    public final void accept(final Object value) {
        if (kind != 0) {
            Log.w("EpgCallback", "Guide failed for " + item.id, (Throwable) value);
            if (showDialog && dialog != null) dialog.setMessage("Programação indisponível.");
            return;
        }
        final JSONArray guide = (JSONArray) value;
        final MediaItem playing = activity.currentItem;
        if (playing != null && playing.id.equals(item.id)) {
            activity.epgData = guide;
            activity.refreshLiveEpg();
        }
        if (!showDialog || dialog == null) return;
        final long now = System.currentTimeMillis() / 1000L;
        final StringBuilder text = new StringBuilder();
        int shown = 0;
        for (int i = 0; i < guide.length() && shown < DIALOG_ENTRIES; i++) {
            final JSONObject program = guide.optJSONObject(i);
            if (program == null) continue;
            long end = JsonUtils.readTimestamp("stop_timestamp", program);
            if (end == 0) end = JsonUtils.readTimestamp("end_timestamp", program);
            // Programmes that already ended are left out.
            if (end != 0 && end <= now) continue;
            final long start = JsonUtils.readTimestamp("start_timestamp", program);
            if (text.length() > 0) text.append('\n');
            text.append(start > 0 ? JsonUtils.formatTime(start) : "—").append("  ")
                    .append(PanelClient.decodeBase64IfValid(program.optString("title", "Programa")));
            shown++;
        }
        dialog.setMessage(shown == 0 ? "Programação indisponível." : text.toString());
    }
}
