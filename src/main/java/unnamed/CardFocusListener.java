package unnamed;

import android.view.View;

/** A home card taking focus shows its title in the hero and its border; losing focus hides the border. */
public final class CardFocusListener implements View.OnFocusChangeListener {
    public final RecommendationHomeScreen screen;
    public final RowHolder row;
    public final int column;
    public final MediaItem item;

    public CardFocusListener(final RecommendationHomeScreen screen, final RowHolder row, final int column, final MediaItem item) {
        this.screen = screen;
        this.row = row;
        this.column = column;
        this.item = item;
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        final CardHolder holder = (CardHolder) row.recycler.findContainingViewHolder(view);
        if (holder != null) holder.borderView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        if (!hasFocus) return;
        row.focusIndex = column;
        screen.focusedItem = item;
        screen.showFocusedItem();
    }
}
