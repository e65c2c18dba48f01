package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One home row: its title, a horizontal list of cards and a small accent bar under it, placed on
 * the screen's top frame in that order.
 */
public final class RowHolder {
    public final HomeScreen screen;
    public final ArrayList<MediaItem> items = new ArrayList<>();
    /** Top 10 style: numbered, wide cards. */
    public final boolean ranked;
    public final HomeBinding binding;
    public final TextView titleView;
    public final RecyclerView recycler;
    public final View indicator;
    /** The column focus last stood on, where focus returns when the row is entered again. */
    public int focusIndex;

    public RowHolder(final HomeScreen screen, final String title, final String path, final boolean ranked, final int marginTop) {
        this.screen = screen;
        this.ranked = ranked;
        this.binding = new HomeBinding(screen, this);
        titleView = screen.makeLabel(title, 26, 0xFFFFFFFF);
        screen.placeView(screen.topFrame, titleView, 144, marginTop - 42, 900, 36);
        recycler = new RecyclerView(screen.activity);
        recycler.setTag(path);
        recycler.setId(View.generateViewId());
        recycler.setLayoutManager(new LinearLayoutManager(screen.activity, RecyclerView.HORIZONTAL, false));
        recycler.setItemAnimator(null);
        recycler.setClipToPadding(false);
        recycler.setClipChildren(false);
        recycler.setAdapter(binding);
        screen.placeView(screen.topFrame, recycler, 132, marginTop, 1540, 300);
        indicator = new View(screen.activity);
        indicator.setBackground(ColorTheme.roundedBackground(screen.scaledPx(2), 0xFF72C798, 0));
        screen.placeView(screen.topFrame, indicator, 144, marginTop + 330, 48, 4);
    }

    public void setItems(final List<MediaItem> list) {
        items.clear();
        items.addAll(list);
        focusIndex = Math.min(focusIndex, Math.max(0, items.size() - 1));
        binding.notifyDataSetChanged();
    }
}
