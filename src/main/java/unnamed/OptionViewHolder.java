package unnamed;

import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/** One option row of a dialog list. */
public final class OptionViewHolder extends ViewHolder {
    public final Button button;

    public OptionViewHolder(final Button button) {
        super(button);
        this.button = button;
    }
}
