/*
 * Sets a TextView's visibility from the length of the edited text after each change. The two
 * earlier callbacks do nothing, so only the final text counts.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/** The login status line takes space only while it has a text. */
public final class StatusWatcher implements TextWatcher {
    public final TextView statusView;

    public StatusWatcher(final TextView statusView) {
        this.statusView = statusView;
    }

    @Override
    public final void beforeTextChanged(final CharSequence text, final int start, final int count, final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
    }

    @Override
    public final void afterTextChanged(final Editable text) {
        // GONE rather than INVISIBLE, so an empty line frees its layout space; typing one
        // character, such as "x", brings it back.
        statusView.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
