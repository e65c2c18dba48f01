package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** One season of a season list: its episodes in a row, the selected one, and whether it is open. */
public final class SeasonItem {
    public final String name;
    public final ArrayList<MediaItem> episodes = new ArrayList<>();
    public boolean expanded;
    public int selectedIndex;
    /** The row that shows the episodes, once bound. */
    public RecyclerView row;

    public SeasonItem(final String name) {
        this.name = name;
    }

    /** Selects the episode at index and focuses its card, scrolling it in first when needed. */
    public void selectEpisode(final int index) {
        selectedIndex = index;
        if (row == null) return;
        final View card = row.getLayoutManager().findViewByPosition(index);
        if (card != null) {
            card.requestFocus();
        } else {
            row.scrollToPosition(index);
            row.post(() -> {
                final View scrolled = row.getLayoutManager().findViewByPosition(index);
                if (scrolled != null) scrolled.requestFocus();
            });
        }
    }
}
