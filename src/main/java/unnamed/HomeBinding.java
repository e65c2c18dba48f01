package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** The adapter of one home row: its cards, bound by the screen; their keys go to FocusKeyListener type 1. */
public final class HomeBinding extends RecyclerView.Adapter<CardHolder> {
    public final HomeScreen screen;
    public final RowHolder row;

    public HomeBinding(final HomeScreen screen, final RowHolder row) {
        this.screen = screen;
        this.row = row;
    }

    @Override
    public CardHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final CardHolder holder = new CardHolder(screen);
        holder.itemView.setOnKeyListener(new FocusKeyListener(this, holder, 1));
        return holder;
    }

    @Override
    public void onBindViewHolder(final CardHolder holder, final int position) {
        screen.bindCard(holder, row, position);
    }

    @Override
    public int getItemCount() {
        return row.items.size();
    }
}
