package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.tv.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * The search screen (MainActivity.buildSearchScreen lays it out): an on-screen keyboard, voice,
 * category shortcuts and a 5-column results grid. With no query it recommends the newest titles.
 */
public final class SearchScreen {
    public final MainActivity activity;
    public FrameLayout container;
    public InputField queryView;
    public LinearLayout keyboard;
    /** The 36 letter and digit keys, row-major in 6 columns. */
    public final ArrayList letterKeys = new ArrayList();
    /** Voice, space and backspace. */
    public final ArrayList controlKeys = new ArrayList();
    public final ArrayList categoryButtons = new ArrayList();
    public StyledTextView headingView;
    public StyledTextView countView;
    public RecyclerView resultsView;
    public SearchAdapter adapter;
    public final ArrayList<String> recentSearches = new ArrayList<>();
    public OverlayPanel voicePanel;
    /** The results shown. */
    public final ArrayList<MediaItem> items = new ArrayList<>();
    /** The key last focused before the results took focus. */
    public View lastFocusedView;
    /** A typed query is being edited: Back clears it first. */
    public boolean editing;
    /** Genre of a shortcut ("comedia", "document"), or "". */
    public String genreFilter = "";

    public SearchScreen(final MainActivity activity) {
        this.activity = activity;
    }

    public final void place(final View view, final float x, final float y, final float width, final float height) {
        ScreenScale.place(activity, container, view, x, y, width, height);
    }

    public final Button createKey(final String label, final Runnable action) {
        final Button key = new Button(activity);
        key.setText(label);
        key.setAllCaps(false);
        key.setTextColor(-1);
        key.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, ScreenScale.px(activity, 24));
        key.setPadding(0, 0, 0, 0);
        key.setMinHeight(0);
        key.setMinimumHeight(0);
        key.setFocusable(true);
        key.setBackground(new RoundRectStateDrawable(ScreenScale.px(activity, 2), false, false));
        key.setOnClickListener(v -> action.run());
        key.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) lastFocusedView = v;
        });
        return key;
    }

    public final StyledTextView createLabel(final int size, final int color, final String text) {
        final StyledTextView label = ScreenScale.createText(activity, text, size, color);
        label.setGravity(Gravity.CENTER_VERTICAL);
        return label;
    }

    /** Focus to result index (clamped by the callers), scrolling it in first when needed. */
    public final void selectIndex(final int index) {
        if (resultsView.hasPendingAdapterUpdates()) {
            // New results: their cells exist once the grid is laid out again.
            resultsView.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    resultsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    selectIndex(index);
                }
            });
            return;
        }
        final View row = resultsView.getLayoutManager().findViewByPosition(index);
        if (row != null) {
            row.requestFocus();
            return;
        }
        resultsView.scrollToPosition(index);
        resultsView.post(() -> {
            final View scrolled = resultsView.getLayoutManager().findViewByPosition(index);
            if (scrolled != null) scrolled.requestFocus();
        });
    }

    /** Right from the keys: to the result at index when there are results. */
    public final void focusSide(final int index) {
        if (!items.isEmpty()) {
            selectIndex(Math.min(index, items.size() - 1));
        }
    }

    /** Runs the query (or the recommendations) over the catalogs and shows the results. */
    public final void showResults() {
        final String query = StringNormalizer.simplify(queryView.getText().toString().trim());
        editing = !query.isEmpty();
        final PanelClient client = activity.dataRepository;
        items.clear();
        if (query.isEmpty() && genreFilter.isEmpty()) {
            final ArrayList<MediaItem> recent = new ArrayList<>();
            recent.addAll(client.catalogs.getOrDefault("movie", Collections.emptyList()));
            recent.addAll(client.catalogs.getOrDefault("series", Collections.emptyList()));
            recent.sort((first, second) -> Long.compare(second.addedAt, first.addedAt));
            for (final MediaItem item : recent) {
                if (items.size() >= 30) break;
                if (!client.isHidden(item)) items.add(item);
            }
            // The recent searches (kept across visits) follow the heading.
            headingView.setText(recentSearches.isEmpty() ? "Recomendado para você"
                : "Recomendado para você   ·   Recentes: " + String.join(", ", recentSearches));
        } else {
            for (final String type : new String[] {"movie", "series", "live"}) {
                for (final MediaItem item : client.catalogs.getOrDefault(type, Collections.emptyList())) {
                    if (items.size() >= 200) break;
                    if (client.isHidden(item) || !StringNormalizer.simplify(item.name).contains(query)) continue;
                    if (!genreFilter.isEmpty() && !StringNormalizer.simplify(item.data.optString("genre")).contains(genreFilter)) continue;
                    items.add(item);
                }
            }
            headingView.setText((query.isEmpty() ? "Resultados" : "Resultados para “" + queryView.getText().toString().trim() + "”")
                + (items.isEmpty() ? "" : " (" + items.size() + ")"));
        }
        countView.setText(items.isEmpty() ? "Nenhum título encontrado." : "");
        countView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /** Keeps the query among the last eight searches, newest first. */
    public final void saveRecent() {
        final String query = queryView.getText().toString().trim();
        if (query.isEmpty()) return;
        recentSearches.remove(query);
        recentSearches.add(0, query);
        final List<String> kept = recentSearches.subList(0, Math.min(8, recentSearches.size()));
        activity.dataRepository.prefs.edit().putString("vod_search_recents", new JSONArray(kept).toString()).apply();
    }
}
