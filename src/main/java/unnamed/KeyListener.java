package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * D-pad up and down on an option row: scrolls the neighbouring row into the list first, so focus
 * reaches it even when it was not laid out yet. At the first and last row the key is left to the
 * dialog.
 */
public final class KeyListener implements View.OnKeyListener {
    public final OptionsAdapter adapter;
    public final String[] options;
    public final OptionViewHolder holder;
    public final RecyclerView recyclerView;

    public KeyListener(final OptionsAdapter adapter, final String[] options,
            final OptionViewHolder holder, final RecyclerView recyclerView) {
        this.adapter = adapter;
        this.options = options;
        this.holder = holder;
        this.recyclerView = recyclerView;
    }

    @Override
    public final boolean onKey(final View view, final int keyCode, final KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        int step;
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) step = 1;
        else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) step = -1;
        else return false;
        int target = holder.getAdapterPosition() + step;
        if (target < 0 || target >= options.length) return false;
        recyclerView.scrollToPosition(target);
        RecyclerView.ViewHolder next = recyclerView.findViewHolderForAdapterPosition(target);
        if (next == null) return false;
        next.itemView.requestFocus();
        return true;
    }
}
