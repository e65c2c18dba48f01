package unnamed;

import android.content.Context;
import android.widget.EditText;

/** The field of the playlist dialog that holds the M3U list's address. */
public final class PlaylistItemView extends EditText {
    public PlaylistItemView(final Context context) {
        super(context);
        setSingleLine(true);
        setHint("Endereço da lista M3U");
    }

    /** The typed address without surrounding spaces. */
    public final String getUrl() {
        return getText().toString().trim();
    }
}
