package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.tv.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * Base of the catalog sections (CatalogFragment for movies and series, LiveTvScreen for channels):
 * a category list beside a grid of items. show() pushes the section on the activity's content
 * stack and builds it; loadItems() reads the section's catalog in the background, and refresh()
 * and render() apply the filter and the search text to it on the main thread.
 */
public abstract class ViewController {
    public final MainActivity activity;
    public final PanelClient repository;
    /** The catalog type: "movie", "series" or "live". */
    public final String category;
    public final boolean anime;
    public boolean kids;
    /** Sidebar or sort choice: "all", a category id, "fav", "resume", "launches" or "fusion-genre:…". */
    public String filter = "all";
    /** Name of the category shown, for the sidebar's scroll-back. */
    public String selectedCategory = "all";
    /** True from show() until another screen takes the content area. */
    public boolean active;
    public boolean shown;
    public boolean attached;
    /** Focus goes to the grid's first item once, after the first load. */
    public boolean focusPending = true;
    /** When set, a finished load clears busy. */
    public boolean autoClear = true;
    public boolean busy;
    public int loadToken;
    public int requestGeneration;
    public int pageIndex;
    public boolean resetList = true;
    public RecyclerView categoryView;
    public RecyclerView gridView;
    public CatalogAdapter catalogAdapter;
    public RecyclerView.Adapter channelAdapter;
    public InputField searchField;
    public TextView loadingView;
    public TextView statusView;
    /** Grid OK: opens the focused item. */
    public Consumer<ViewController> clickHandler;
    /** Grid long press: toggles the focused item's favourite. */
    public Consumer<ViewController> favoriteHandler;
    /** The section's whole catalog, as last loaded. */
    public List<MediaItem> allItems = Collections.emptyList();
    /** allItems after the filter and the search text. */
    public final ArrayList<MediaItem> visibleItems = new ArrayList<>();

    public ViewController(final MainActivity activity, final String category, final boolean anime) {
        this.activity = activity;
        this.repository = activity.dataRepository;
        this.category = category;
        this.anime = anime;
    }

    /** Builds the section's views into the activity. */
    public abstract void createViews();

    /** Fills the category list. */
    public abstract void loadCategories();

    public void show() {
        activity.contentStack.add(this);
        active = true;
        shown = true;
        attached = true;
        createViews();
    }

    /** Whether the item belongs under selectedFilter beyond its category (genres). */
    public boolean matches(final MediaItem item, final String selectedFilter) {
        return true;
    }

    public boolean isAnime() {
        return anime;
    }

    public String getEmptyMessage(final boolean hasContent) {
        return hasContent ? "Nenhum título encontrado para esta busca." : "Nenhum conteúdo nesta categoria.";
    }

    /** The category id that filter stands for; "all" when it narrows no category. */
    public String normalizeFilter(final String filter) {
        return filter;
    }

    /** Position of the focused grid item, or -1. */
    public final int getCurrentIndex() {
        final View focused = gridView == null ? null : gridView.getFocusedChild();
        return focused == null ? -1 : gridView.getChildAdapterPosition(focused);
    }

    public final void setFilter(final String selected) {
        filter = selected;
        if (categoryView != null && categoryView.getAdapter() instanceof CategoryAdapter) {
            ((CategoryAdapter) categoryView.getAdapter()).setSelectedCategory(selected);
        }
        refresh();
        render();
    }

    /** Reads the section's catalog in the background; a newer load drops this one's result. */
    public void loadItems() {
        final int token = ++loadToken;
        busy = true;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        repository.executor.execute(() -> {
            try {
                allItems = new ArrayList<>(repository.catalogs.getOrDefault(category, Collections.emptyList()));
                activity.runOnUiThread(new ViewStateUpdater(this, token, 0));
            } catch (RuntimeException e) {
                activity.runOnUiThread(new ViewStateUpdater(this, token, 1));
            }
        });
    }

    /** Applies the section, the filter and the search text to allItems. */
    public void refresh() {
        // The live screen's sidebar choice is selectedCategory ("all", "fav", "recent" or an id).
        final String key = normalizeFilter(this instanceof LiveTvScreen ? selectedCategory : filter);
        final String query = searchField == null ? "" : StringNormalizer.simplify(searchField.getText().toString());
        final String profile = repository.sessionKey;
        final java.util.HashSet<String> recent = new java.util.HashSet<>();
        if (key.equals("recent")) {
            for (final MediaItem item : repository.history.queryItems(profile, category, false)) recent.add(item.id);
        }
        visibleItems.clear();
        for (final MediaItem item : allItems) {
            if (repository.isHidden(item) || !inSection(item)) continue;
            if (key.equals("fav") ? !repository.history.isFavorite(item, profile)
                    : key.equals("resume") ? repository.history.getPosition(item, profile) <= 0L
                    : key.equals("recent") ? !recent.contains(item.id)
                    : !key.equals("all") && !item.categoryIds.contains(key)) continue;
            if (!matches(item, filter)) continue;
            if (!query.isEmpty() && !StringNormalizer.simplify(item.name).contains(query)) continue;
            visibleItems.add(item);
        }
        if (filter.equals("launches")) {
            visibleItems.sort((first, second) -> Long.compare(second.addedAt, first.addedAt));
        } else {
            visibleItems.sort((first, second) -> first.name.compareToIgnoreCase(second.name));
        }
    }

    /** Kids and anime sections keep the items of their categories only. */
    public final boolean inSection(final MediaItem item) {
        if (!kids && !isAnime()) return true;
        for (final CategoryItem category : repository.getAll(this.category)) {
            if (!item.categoryIds.contains(category.id)) continue;
            final boolean kidsCategory = repository.isKidsCategory(category, false);
            if (kids ? kidsCategory : !kidsCategory && repository.isKidsCategory(category, true)) return true;
        }
        return false;
    }

    /** Shows visibleItems in the grid, or the empty message. */
    public void render() {
        if (catalogAdapter != null) {
            catalogAdapter.setItems(visibleItems);
        } else if (channelAdapter != null) {
            // The channel adapter reads visibleItems.
            channelAdapter.notifyDataSetChanged();
        }
        if (loadingView != null) {
            loadingView.setText(visibleItems.isEmpty() ? getEmptyMessage(!allItems.isEmpty()) : "");
            loadingView.setVisibility(visibleItems.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
