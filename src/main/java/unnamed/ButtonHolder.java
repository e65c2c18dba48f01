package unnamed;

import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

/** A list row that is one button (a series page's season rows). */
public final class ButtonHolder extends RecyclerView.ViewHolder {
    public final Button button;

    public ButtonHolder(final Button button) {
        super(button);
        this.button = button;
    }
}
