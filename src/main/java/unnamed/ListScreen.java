/*
 * Builds one list screen in the activity's content layout. loadItems reads the current profile's
 * entries from client.history and sorts them newest first. show then sets the title, adds a scroll
 * view of card rows and focuses the first card, or shows a centred message when the list is empty.
 * Each card loads its poster with Glide and sends its click to PayloadDispatchRunnable.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrivik.tv.MainActivity;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * One of the profile's own lists as a poster grid: "favorites" (My list), "resume" (titles
 * stopped part way) or "watched" (titles seen to the end), newest first. A poster's click goes
 * through PayloadDispatchRunnable's list case: resume items, episodes and channels play from their
 * position, the others open their details.
 */
public final class ListScreen {
    /**
     * A new row starts whenever the index is a multiple of this. For example, 14 items give rows
     * of 6, 6 and 2.
     */
    private static final int COLUMNS = 6;
    /** A PayloadDispatchRunnable index without a case of its own: its list-click default. */
    private static final int LIST_CLICK = 29;

    public final MainActivity activity;
    public final String section;

    public ListScreen(final MainActivity activity, final String section) {
        this.activity = activity;
        this.section = section;
    }

    public ArrayList<MediaItem> loadItems() {
        final PanelClient client = activity.dataRepository;
        final String profile = client.sessionKey;
        final ArrayList<MediaItem> items = new ArrayList<>();
        if (section.equals("favorites")) {
            // Favorites are the movie and series entries from queryItems called with true, ordered
            // by resumeTime, largest first.
            items.addAll(client.history.queryItems(profile, "movie", true));
            items.addAll(client.history.queryItems(profile, "series", true));
            items.sort(Comparator.comparingLong((MediaItem item) -> item.resumeTime).reversed());
            return items;
        }
        // Any section other than "favorites" or "resume" takes the watched path, both here and for
        // the title in show.
        final boolean resume = section.equals("resume");
        for (final String type : new String[] {"movie", "episode"}) {
            for (final MediaItem item : client.history.queryItems(profile, type, false)) {
                // Movie and episode entries from queryItems with false are filtered. Resume keeps
                // those with a position past 0; watched keeps those with a watchedDay past 0.
                if (resume ? item.position > 0 : item.watchedDay > 0) items.add(item);
            }
        }
        // Sorted descending by the same field the filter used, so a watchedDay of 5 comes before
        // one of 3.
        items.sort(Comparator.comparingLong((MediaItem item) -> resume ? item.resumeTime : item.watchedDay).reversed());
        return items;
    }

    public void show() {
        final String title = section.equals("favorites") ? "Minha lista" : section.equals("resume") ? "Continuar assistindo" : "Assistidos";
        activity.switchScreen(section, true);
        activity.buildTitleBar(title);
        final ArrayList<MediaItem> items = loadItems();
        // Returns before any card exists, so the focus request at the end is never reached with
        // first still null.
        if (items.isEmpty()) {
            final TextView empty = activity.createTextView("Nenhum título nesta lista.", 18, 0xFFB8B8B8);
            empty.setGravity(Gravity.CENTER);
            activity.contentLayout.addView(empty, new LinearLayout.LayoutParams(-1, -1));
            return;
        }
        final ScrollView scroll = new ScrollView(activity);
        scroll.setTag("list-" + section);
        final LinearLayout grid = new LinearLayout(activity);
        grid.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(grid);
        // Height 0 with weight 1 gives the scroll view the content layout's remaining height.
        activity.contentLayout.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1f));
        LinearLayout row = null;
        View first = null;
        // row is never null at addView, because index 0 always creates the first row.
        for (int i = 0; i < items.size(); i++) {
            if (i % COLUMNS == 0) {
                row = activity.createRow();
                grid.addView(row, new LinearLayout.LayoutParams(-1, -2));
            }
            final View card = createCard(items.get(i));
            // Each card is 132 by 226 dp, with a 6 dp margin on every side.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ColorTheme.dp(activity, 132), ColorTheme.dp(activity, 226));
            params.setMargins(ColorTheme.dp(activity, 6), ColorTheme.dp(activity, 6), ColorTheme.dp(activity, 6), ColorTheme.dp(activity, 6));
            row.addView(card, params);
            if (first == null) first = card;
        }
        first.requestFocus();
    }

    private View createCard(final MediaItem item) {
        final FrameLayout card = new FrameLayout(activity);
        card.setId(View.generateViewId());
        card.setFocusable(true);
        card.setClickable(true);
        card.setContentDescription(item.name);
        card.setForeground(new RoundRectStateDrawable(ColorTheme.dp(activity, 2), false, true));
        final ImageView poster = new ImageView(activity);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        poster.setBackgroundColor(0xFF242424);
        // The poster takes the top 190 dp of the card; the 30 dp name strip is laid at the bottom.
        card.addView(poster, new FrameLayout.LayoutParams(-1, ColorTheme.dp(activity, 190)));
        // Glide decodes at the poster's own size and shows a CinemaLogoDrawable when the image
        // fails to load.
        com.bumptech.glide.Glide.with(activity).load(item.imageUrl).override(ColorTheme.dp(activity, 132), ColorTheme.dp(activity, 190))
            .centerCrop().error(new CinemaLogoDrawable(true)).into(poster);
        final TextView name = activity.createTextView(Titles.displayName(item.name), 13, 0xFFFFFFFF);
        name.setSingleLine(true);
        name.setEllipsize(android.text.TextUtils.TruncateAt.END);
        card.addView(name, new FrameLayout.LayoutParams(-1, ColorTheme.dp(activity, 30), Gravity.BOTTOM));
        card.setOnClickListener(new RunnableClickListener(new PayloadDispatchRunnable(this, item, LIST_CLICK), 1));
        return card;
    }
}
