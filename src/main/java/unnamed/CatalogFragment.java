package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.tv.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

public final class CatalogFragment extends ViewController {
    /**
     * Built from the activity in the constructor; converts dp values to pixels and creates the
     * styled texts and buttons for this screen.
     */
    public final Dimens dimens;
    /**
     * Captures a four-digit year from 1900 to 2099 in group 1, either in parentheses or between
     * word boundaries; for example "Title (2014)" captures 2014.
     */
    public static final Pattern YEAR_PATTERN = Pattern.compile("(?:\\(|\\b)((?:19|20)\\d{2})(?:\\)|\\b)");

    public CatalogFragment(MainActivity activity, String category, boolean anime) {
        super(activity, category, anime);
        dimens = new Dimens(activity);
    }

    @Override
    public final boolean matches(MediaItem item, String selectedFilter) {
        // Filters without the genre prefix let every item pass this check; only "fusion-genre:"
        // filters are tested against the item.
        if (!selectedFilter.startsWith("fusion-genre:")) {
            return true;
        }
        // The category's matcher receives the full filter string, prefix included.
        return repository.forCategory(category).matches(item, selectedFilter);
    }

    @Override
    public final boolean isAnime() {
        return anime;
    }

    @Override
    public final String getEmptyMessage(boolean hasContent) {
        // Favorites and in-progress filters get their own messages even on anime screens; other
        // cases fall to the anime message or the superclass default.
        if (filter.equals("fav")) {
            return "Nenhum favorito nesta seção. Abra um título para adicioná-lo aos favoritos.";
        }
        if (filter.equals("resume")) {
            return "Nenhum conteúdo em andamento nesta seção.";
        }
        if (anime) {
            return "Nenhum anime encontrado para este filtro.";
        }
        return super.getEmptyMessage(hasContent);
    }

    @Override
    public final String normalizeFilter(String filter) {
        // Launch and genre filters are reduced to "all": for example "fusion-genre:drama" becomes
        // "all", while "fav" passes through unchanged.
        return filter.equals("launches") || filter.startsWith("fusion-genre:") ? "all" : filter;
    }

    @Override
    public final void createViews() {
        MainActivity contextRef = activity;
        contextRef.switchScreen(category, true);
        // Opens details for the item at the grid's current index; a null item from the adapter is
        // ignored.
        clickHandler = gridView -> {
            int currentIndex = gridView.getCurrentIndex();
            MediaItem selectedItem = catalogAdapter.getItem(currentIndex);
            if (selectedItem != null) {
                contextRef.showItemDetails(selectedItem);
            }
        };
        // Toggles the favorite state of whatever item the adapter returns for the grid's current
        // index.
        favoriteHandler = gridView -> contextRef.toggleFavorite(catalogAdapter.getItem(gridView.getCurrentIndex()));
        contextRef.contentLayout.setPadding(0, 0, 0, 0);
        ToastHelper.setSection(contextRef, category.equals("movie") ? "Filmes" : "Séries");
        // On every focus change anywhere in the root layout, the classic sidebar is shown while
        // activeHeader is null and hidden otherwise.
        contextRef.rootLayout.getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocus, newFocus) -> contextRef.classicSidebar.setVisibility(contextRef.activeHeader == null ? View.VISIBLE : View.GONE));
        LinearLayout row = contextRef.createRow();
        row.setGravity(Gravity.TOP);
        // A height of 0 with weight 1 makes the row take the space left in the content layout; -1
        // is MATCH_PARENT.
        contextRef.contentLayout.addView(row, new LinearLayout.LayoutParams(-1, 0, 1.0F));
        LinearLayout sidebar = contextRef.createVerticalLayout();
        sidebar.setPadding(dimens.dp(24.0F), dimens.dp(35.0F), dimens.dp(22.0F), dimens.dp(20.0F));
        // The sidebar is a fixed 260dp wide and spans the full height of the row.
        row.addView(sidebar, new LinearLayout.LayoutParams(dimens.dp(260.0F), -1));
        sidebar.addView(dimens.createText("CATÁLOGO", 16.0F, -3883070), new LinearLayout.LayoutParams(-1, dimens.dp(28.0F)));
        TextView categoriesTitle = dimens.createText("Categorias", 28.0F, -658701);
        // Style 1 is Typeface.BOLD; the null typeface keeps the default family.
        categoriesTitle.setTypeface(null, 1);
        sidebar.addView(categoriesTitle, new LinearLayout.LayoutParams(-1, dimens.dp(43.0F)));
        categoryView = new CategoryRecyclerView(contextRef);
        categoryView.setItemAnimator(null);
        // A layout manager is set twice; the later vertical one (orientation 1) replaces this
        // horizontal one (orientation 0), so the list scrolls vertically.
        categoryView.setLayoutManager(new LinearLayoutManager(contextRef, 0, false));
        categoryView.setTag("catalog-categories");
        // The generated id lets other views name this list as a focus target further down.
        categoryView.setId(View.generateViewId());
        categoryView.setLayoutManager(new LinearLayoutManager(contextRef, 1, false));
        categoryView.setItemAnimator(null);
        // Height 0 with weight 1 gives the list the rest of the sidebar below the two titles.
        sidebar.addView(categoryView, new LinearLayout.LayoutParams(-1, 0, 1.0F));
        View divider = new View(contextRef);
        divider.setBackgroundColor(-14145496);
        // A 1px-wide, full-height view draws the line between the two panes.
        row.addView(divider, new LinearLayout.LayoutParams(1, -1));
        LinearLayout content = contextRef.createVerticalLayout();
        content.setPadding(dimens.dp(36.0F), dimens.dp(26.0F), dimens.dp(36.0F), dimens.dp(12.0F));
        row.addView(content, new LinearLayout.LayoutParams(0, -1, 1.0F));
        // Kids takes precedence over anime, which takes precedence over the movie or series title.
        String title = kids ? "Infantil" : (anime ? "Animes" : (category.equals("movie") ? "Todos os filmes" : "Todas as séries"));
        TextView contentTitle = dimens.createText(title, 46.0F, -658701);
        contentTitle.setTypeface(null, 1);
        content.addView(contentTitle, new LinearLayout.LayoutParams(-1, dimens.dp(65.0F)));
        content.addView(dimens.createText("Escolha uma categoria e explore todos os conteúdos disponíveis.", 17.0F, -3883070), new LinearLayout.LayoutParams(-1, dimens.dp(39.0F)));
        ViewGroup searchRow = contextRef.createRow();
        content.addView(searchRow, new LinearLayout.LayoutParams(-1, dimens.dp(50.0F)));
        searchRow.addView(dimens.createText("EXPLORAR CATÁLOGO", 16.0F, -3883070), new LinearLayout.LayoutParams(0, -1, 1.0F));
        searchField = contextRef.createInputField("Buscar no catálogo", false);
        searchField.setTag("catalog-search");
        searchField.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.dp(16.0F));
        searchField.setBackground(new RoundRectStateDrawable(dimens.dp(3.0F)));
        // The field stays in the row but is GONE with a 1x1 size, so the sort button holds the
        // row's right side; its text watcher added below still feeds the adapter.
        searchField.setVisibility(View.GONE);
        searchRow.addView(searchField, new LinearLayout.LayoutParams(1, 1));
        // The sort menu gets the current filter and a flag that is true on anime or kids screens;
        // picking the active value again does nothing, and any other value goes to setFilter.
        View sortButton = dimens.createButton("Ordenar: Título", null, v -> contextRef.showSortMenu(filter, true, anime || kids, (dialog, selectedSort) -> {
            if (!selectedSort.equals(filter)) {
                setFilter(selectedSort);
            }
        }));
        sortButton.setTag("catalog-sort");
        // Needs a view tagged "classic-header-search" in rootLayout, otherwise getId is called on
        // null; pressing up from the sort button moves focus to that view.
        sortButton.setNextFocusUpId(contextRef.rootLayout.findViewWithTag("classic-header-search").getId());
        sortButton.setPadding(dimens.dp(12.0F), 0, dimens.dp(12.0F), 0);
        sortButton.setBackground(new RoundRectStateDrawable(dimens.dp(3.0F)));
        searchRow.addView(sortButton, new LinearLayout.LayoutParams(dimens.dp(165.0F), dimens.dp(32.0F)));
        // Movies use 6 columns and series use 5; the same count and a 140dp item height go to
        // GridColumnsLayoutListener below.
        int spanCount = category.equals("movie") ? 6 : 5;
        int itemHeight = dimens.dp(140.0F);
        // The grid and the loading text share one FrameLayout, so the full-size loading text sits
        // over the grid.
        FrameLayout gridContainer = new FrameLayout(contextRef);
        content.addView(gridContainer, new LinearLayout.LayoutParams(-1, 0, 1.0F));
        gridView = new RecyclerView(contextRef);
        gridView.setTag("catalog-grid");
        gridView.setId(View.generateViewId());
        gridView.setItemAnimator(null);
        gridView.setLayoutManager(new GridLayoutManager(contextRef, spanCount));
        gridContainer.addView(gridView, new FrameLayout.LayoutParams(-1, -1));
        loadingView = dimens.createText("Carregando catálogo...", 16.0F, -3883070);
        loadingView.setGravity(Gravity.CENTER);
        gridContainer.addView(loadingView, new FrameLayout.LayoutParams(-1, -1));
        statusView = dimens.createText("", 12.0F, -3883070);
        catalogAdapter = new CatalogAdapter(this);
        gridView.setAdapter(catalogAdapter);
        gridView.addOnLayoutChangeListener(new GridColumnsLayoutListener(this, spanCount, itemHeight));
        // Register the scroll listener directly on the grid's listener list
        ScrollListener scrollListener = new ScrollListener(this);
        gridView.addOnScrollListener(scrollListener);
        loadCategories();
        View headerSearch = contextRef.rootLayout.findViewWithTag("classic-header-search");
        // Focus chain: down from search to the categories, up from the categories and grid to the
        // header search, and left or right between the categories and the grid.
        searchField.setNextFocusDownId(categoryView.getId());
        categoryView.setNextFocusUpId(headerSearch.getId());
        gridView.setNextFocusUpId(headerSearch.getId());
        categoryView.setNextFocusRightId(gridView.getId());
        gridView.setNextFocusLeftId(categoryView.getId());
        // Each value the watcher reports goes straight to catalogAdapter.setFilter.
        searchField.addTextChangedListener(new TextWatcherAdapter(contextRef, selectedFilter -> catalogAdapter.setFilter(selectedFilter)));
        // Items load last, after the adapter, the layout and scroll listeners and the focus links
        // exist.
        loadItems();
    }

    @Override
    public final void loadCategories() {
        // Only the first call installs the one-entry placeholder; later calls keep the current
        // adapter until the background result replaces it.
        if (categoryView.getAdapter() == null) {
            ArrayList<CategoryItem> items = new ArrayList<>();
            items.add(new CategoryItem("all", "Todos"));
            CategoryAdapter adapter = new CategoryAdapter(this, items);
            adapter.filterValue = filter;
            categoryView.setAdapter(adapter);
        }
        // The list is built on the repository's executor; views are touched only inside
        // runOnUiThread below.
        repository.executor.execute(() -> {
            List<CategoryItem> allCategories = repository.getAll(category);
            ArrayList<CategoryItem> result = new ArrayList<>();
            // Holds canonical names so that a genre whose canonical form matches a kids category
            // already added is not listed again.
            HashSet<String> seenNames = new HashSet<>();
            result.add(new CategoryItem("all", "Todos"));
            if (kids) {
                ArrayList<CategoryItem> matching = new ArrayList<>();
                for (CategoryItem categoryItem : allCategories) {
                    // In kids mode only the categories the repository marks as kids are kept, with
                    // cleaned names, sorted without regard to case.
                    if (repository.isKidsCategory(categoryItem, false)) {
                        matching.add(new CategoryItem(categoryItem.id, repository.cleanCategoryName(categoryItem.name)));
                        seenNames.add(StringNormalizer.canonicalize(repository.cleanCategoryName(categoryItem.name)));
                    }
                }
                matching.sort((first, second) -> first.name.compareToIgnoreCase(second.name));
                result.addAll(matching);
                if (!matching.isEmpty()) {
                    // The separator entry uses the bare prefix as its id and is added only when at
                    // least one kids category was found.
                    result.add(new CategoryItem("fusion-genre:", "— Gêneros —"));
                }
            }
            if (!anime) {
                ArrayList<CategoryItem> genreItems = new ArrayList<>();
                // Genres are listed on non-anime screens, after the separator in kids mode; each
                // id is the prefix plus the canonical genre, so a genre whose canonical form is
                // "x" gets "fusion-genre:x".
                for (String genre : repository.forCategory(category).getGenres()) {
                    String canonicalGenre = StringNormalizer.canonicalize(genre);
                    // Spellings that share a canonical form keep only the first one seen.
                    if (!seenNames.contains(canonicalGenre)) {
                        genreItems.add(new CategoryItem("fusion-genre:" + canonicalGenre, genre));
                        seenNames.add(canonicalGenre);
                    }
                }
                genreItems.sort((first, second) -> first.name.compareToIgnoreCase(second.name));
                result.addAll(genreItems);
            }
            activity.runOnUiThread(() -> {
                // The result is dropped when this controller is no longer last in contentStack,
                // for example when another screen opened while the list was loading.
                if (activity.contentStack.isEmpty() || activity.contentStack.get(activity.contentStack.size() - 1) != this) {
                    return;
                }
                CategoryAdapter adapter = new CategoryAdapter(this, result);
                // The adapter takes the filter value current when this post runs, not the value
                // from when loading began.
                adapter.filterValue = filter;
                categoryView.setAdapter(adapter);
            });
        });
    }

}
