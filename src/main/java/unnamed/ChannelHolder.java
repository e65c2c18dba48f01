/*
 * Keeps the row's Button as both the holder's item view and a typed field, so binding needs no
 * cast.
 */
package unnamed;

import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

/** A category row: one button. */
public final class ChannelHolder extends RecyclerView.ViewHolder {
    public final Button button;

    public ChannelHolder(final Button button) {
        super(button);
        this.button = button;
    }
}
