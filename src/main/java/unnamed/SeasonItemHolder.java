package unnamed;

import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

/** An episode card in a season row. */
public final class SeasonItemHolder extends RecyclerView.ViewHolder {
    public final Button button;

    public SeasonItemHolder(final Button button) {
        super(button);
        this.button = button;
    }
}
