/*
 * Builds and drives a TV home screen: a hero carousel, content rows, a header with clock and
 * subscription status, and explicit D-pad focus links between view groups. reloadCatalog sets the
 * filter scope, may restore a saved snapshot from preferences, and submits a HomeLoadTask to the
 * worker pool. buildRows checks for thread interruption and posts its picks through the activity's
 * main handler to applyRowsIfCurrent, which hands them to setCatalog. Worker results are applied
 * only while requestGeneration still matches the value captured when the work started, so any
 * newer reload makes older results stale. setCatalog and scheduleRefresh index rows 0 to 2
 * directly, so addRow must have created those rows first.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.tv.MainActivity;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeScreen {
    /**
     * Shared by every instance; it is only incremented inside LOCK, so each HomeStateTask gets a
     * distinct, increasing number.
     */
    public static long requestCounter;
    public static final Object LOCK = new Object();
    /**
     * Design canvas size; all scaled sizes are ratios against this 1672x941 layout.
     */
    private static final int BASE_W = 1672;
    private static final int BASE_H = 941;
    private static final String SNAPSHOT_KEY = "home_startup_snapshot_v3";
    /**
     * 24 hours, which is 86,400,000 ms; older snapshots are ignored.
     */
    private static final long SNAPSHOT_MAX_AGE_MS = 24L * 60L * 60L * 1000L;
    public final MainActivity activity;
    public final PanelClient appState;
    public final ArrayList<MediaItem> heroItems = new ArrayList<>();
    public final ArrayList<MediaItem> recentItems = new ArrayList<>();
    /**
     * Keyed by "type:id" of hero items; setCatalog prunes it to the current heroes.
     */
    public final HashMap<String, org.json.JSONObject> detailCache = new HashMap<>();
    /**
     * Keys whose details were applied; refreshHeroCarousel only fetches details for a hero whose
     * key is missing here.
     */
    public final HashSet<String> shownKeys = new HashSet<>();
    public final ArrayList<RowHolder> rows = new ArrayList<>();
    public final UpdateTask refreshTask = new UpdateTask(this, 3);
    /**
     * The five view groups below are the focus targets wired together by layoutFocusLinks.
     */
    public final ArrayList<View> posterViews = new ArrayList<>();
    public final ArrayList<View> rowTwoViews = new ArrayList<>();
    public final ArrayList<View> topViews = new ArrayList<>();
    public final ArrayList<View> bottomViews = new ArrayList<>();
    public final ArrayList<View> sideViews = new ArrayList<>();

    public NoticeBar noticeBar;
    public ScrollView scrollView;
    public FrameLayout topFrame;
    public FrameLayout bottomFrame;
    public ImageView heroImage;
    public View spareView;
    public TextView heroLabel;
    public TextView heroTitle;
    public TextView heroDescription;
    public TextView heroMeta;
    public TextView ratingText;
    public ProgressBar progressBar;
    public TextView remainingText;
    public LinearLayout dotsLayout;
    public Button playButton;
    public Button infoButton;
    public View myListButton;
    public View spareViewAlt;
    public RecyclerView rowList;

    public TextView statusText;
    public TextView planText;
    public TextView profileSubtitle;
    public View profileButton;

    /**
     * Checked by updateHeaderInfo, applyRowsIfCurrent and applyDetails before touching views.
     */
    public boolean active = true;
    /**
     * Bumped by reloadCatalog; background results carrying an older value are dropped.
     */
    public int requestGeneration;
    public int heroIndex;
    public long lastClockUpdate = System.currentTimeMillis();
    public String currentBackdropUrl = "";
    public Future catalogFuture, detailFuture, refreshFuture;
    public int focusSeq;
    /**
     * Non-empty while a detail fetch is in flight, which limits detail fetches to one at a time.
     */
    public String pendingDetailKey = "";
    public RecommendationFilter currentScope;
    /**
     * Key of the scope last used by reloadCatalog; a change clears all hero and row state.
     */
    public String scopeKey = "";

    static {
        Pattern.compile("\\b(?:19|20)\\d{2}\\b");
    }

    public HomeScreen(MainActivity activity) {
        new ArrayList<>();
        this.activity = activity;
        appState = activity.dataRepository;
    }

    /**
     * Each array element must be an object with a "kind" string and an "item" object; any other
     * element throws JSONException and no list is returned.
     */
    public static ArrayList<MediaItem> parseItems(JSONArray array) throws JSONException {
        ArrayList<MediaItem> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject value = array.getJSONObject(i);
            result.add(new MediaItem(value.getString("kind"), value.getJSONObject("item")));
        }
        return result;
    }

    /**
     * Produces the same {"kind","item"} shape that parseItems reads back.
     */
    public static JSONArray toJsonArray(List<MediaItem> rows) throws JSONException {
        JSONArray output = new JSONArray();
        for (MediaItem row : rows) {
            output.put(new JSONObject()
                .put("kind", row.type)
                .put("item", row.data));
        }
        return output;
    }

    /**
     * Prefers the year from Titles.yearOf and falls back to row.year; a result of 0 or less gives
     * "".
     */
    public static String formatYear(MediaItem row, org.json.JSONObject details) {
        int year = Titles.yearOf(row.name, details);
        if (year == 0) {
            year = row.year;
        }
        return year > 0 ? String.valueOf(year) : "";
    }

    /**
     * Does nothing until a scope exists and a session key is set. The lists and cache are copied
     * so the worker reads a fixed state while the UI lists keep changing. Rows 0 and 1 must exist.
     */
    public final void scheduleRefresh() {
        if (currentScope == null || appState.sessionKey.isEmpty()) return;
        RecommendationFilter scope = currentScope;
        ArrayList<MediaItem> heroes = new ArrayList<>(heroItems);
        ArrayList<MediaItem> recent = new ArrayList<>(recentItems);
        ArrayList<MediaItem> features = new ArrayList<>(rows.get(0).items);
        ArrayList<MediaItem> series = new ArrayList<>(rows.get(1).items);
        HashMap<String, org.json.JSONObject> details = new HashMap<>(detailCache);
        long requestNumber;
        synchronized (LOCK) { requestNumber = ++requestCounter; }
        appState.workerPool.submit(new HomeStateTask(this, heroes, recent, features, series, details, scope, requestNumber));
    }

    /**
     * Uses the smaller of the width and height ratios so the layout fits both ways. Example:
     * 1280x720 gives min(0.7656, 0.7651) = 0.7651.
     */
    public final float uiScale() {
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels / (float) BASE_W, metrics.heightPixels / (float) BASE_H);
    }

    /**
     * Never returns less than 1. At the 1280x720 scale, scaledPx(14) is round(10.71) = 11.
     */
    public final int scaledPx(float value) {
        return Math.max(1, Math.round(value * uiScale()));
    }

    /**
     * The signature joins the session key, the stored "signature" preference and remoteRevision
     * with "|", so a change in any of them gives a new scope. Category id-to-name maps are built
     * per kind for genre lookup.
     */
    public final RecommendationFilter buildScope() {
        HashMap<String, String> movieNames = new HashMap<>();
        HashMap<String, String> seriesNames = new HashMap<>();
        for (CategoryItem category : appState.categories.getOrDefault("movie", Collections.emptyList())) movieNames.put(category.id, category.name);
        for (CategoryItem category : appState.categories.getOrDefault("series", Collections.emptyList())) seriesNames.put(category.id, category.name);
        String signature = appState.sessionKey + "|" + appState.prefs.getString("signature", "") + "|" + appState.remoteRevision;
        return new RecommendationFilter(signature,
            appState.prefs.getStringSet("hidden_movie", Collections.emptySet()),
            appState.prefs.getStringSet("hidden_series", Collections.emptySet()),
            appState.prefs.getStringSet("adult_categories", Collections.emptySet()),
            movieNames, seriesNames);
    }

    /**
     * The size is given in design pixels and scaled to real pixels; long text is cut with an
     * ellipsis.
     */
    public final TextView makeLabel(String text, float size, int color) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextColor(color);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * uiScale());
        label.setIncludeFontPadding(false);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setEllipsize(TextUtils.TruncateAt.END);
        return label;
    }

    /**
     * Returns the first key whose field is non-empty, in argument order, or "" if none is.
     */
    public static String firstStringField(org.json.JSONObject object, String... keys) {
        for (String key : keys) {
            String value = Details.field(key, object);
            if (!value.isEmpty()) return value;
        }
        return "";
    }

    /**
     * Non-numeric, missing, zero or negative ratings give "". Locale.US forces a dot, so "7.456"
     * becomes "7.5".
     */
    public static String formatRating(org.json.JSONObject details) {
        String value = firstStringField(details, "rating", "vote_average");
        try {
            double rating = Double.parseDouble(value);
            if (rating > 0) return String.format(Locale.US, "%.1f", rating);
        } catch (Exception ignored) {}
        return "";
    }

    /**
     * Runs only while active. Besides refreshing labels, it starts a PeriodicTask at most once
     * every 60 seconds, and only when the previous one is absent or done.
     */
    public final void updateHeaderInfo() {
        if (!active) return;
        if (activity.reservedLabel != null) {
            activity.reservedLabel.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        }

        noticeBar.show(appState.supportConfig.optString("home_notice", ""));

        long now = System.currentTimeMillis();
        if (now - lastClockUpdate >= 60_000 && (refreshFuture == null || refreshFuture.isDone())) {
            lastClockUpdate = now;
            // Captured so the task can be matched against the generation current when it started.
            int generation = requestGeneration;
            refreshFuture = appState.workerPool.submit(
                new PeriodicTask(generation, 2, this));
        }
        planText.setText(appState.username.isEmpty() ? "Não informado" : appState.username);
        String subscription = Details.subscriptionStatus(appState.accountInfo,
            !appState.m3uUrl.isEmpty(), System.currentTimeMillis() / 1000L);
        // The status text from Details is upgraded for display only when it exactly equals
        // "ASSINATURA ATIVA".
        if ("ASSINATURA ATIVA".equals(subscription)) subscription = "ASSINATURA PREMIUM ATIVA";
        statusText.setText(subscription);
        profileSubtitle.setText(Details.subscriptionDetail(appState.accountInfo));
        profileButton.setContentDescription(statusText.getText() + ", " + profileSubtitle.getText() + ". Abrir perfil");
    }

    /**
     * Returns without linking unless there are at least 7 posters, the row list, the play button
     * and both top and bottom groups. Index clamps make edge items point at themselves; with 7
     * posters, poster 6's right target is poster min(6, 7) = 6.
     */
    public void layoutFocusLinks() {
        if (posterViews.size() < 7 || rowList == null || playButton == null || topViews.isEmpty() || bottomViews.isEmpty()) return;

        for (int i = 0; i < topViews.size(); i++) {
            linkFocus(topViews.get(i), topViews.get(i), posterViews.get(0), topViews.get(Math.max(0, i - 1)),
                topViews.get(Math.min(topViews.size() - 1, i + 1)));
        }

        // Posters go up to the second-row view in the same column, clamped to that row's last
        // view, and down to the play button when it is enabled, otherwise to the first bottom
        // view.
        for (int i = 0; i < posterViews.size(); i++) {
            linkFocus(posterViews.get(i), i == 0 ? topViews.get(0) : posterViews.get(i - 1), posterViews.get(Math.min(posterViews.size() - 1, i + 1)),
                rowTwoViews.get(Math.min(i, rowTwoViews.size() - 1)), playButton.isEnabled() ? playButton : bottomViews.get(0));
        }

        for (int i = 0; i < rowTwoViews.size(); i++) {
            linkFocus(rowTwoViews.get(i), i == 0 ? topViews.get(0) : rowTwoViews.get(i - 1),
                rowTwoViews.get(Math.min(rowTwoViews.size() - 1, i + 1)), rowTwoViews.get(i), posterViews.get(0));
        }

        linkFocus(playButton, topViews.get(0), infoButton, posterViews.get(0), bottomViews.get(0));
        linkFocus(infoButton, playButton, myListButton, posterViews.get(0), bottomViews.get(0));
        linkFocus(myListButton, infoButton, myListButton, posterViews.get(0), bottomViews.get(0));
        // Each bottom view goes down to the side view in the same position, capped at index 5, so
        // sideViews needs at least min(i, 5) + 1 entries.
        for (int i = 0; i < bottomViews.size(); i++) {
            linkFocus(bottomViews.get(i), i == 0 ? topViews.get(0) : bottomViews.get(i - 1), bottomViews.get(Math.min(bottomViews.size() - 1, i + 1)),
                playButton != null && playButton.isEnabled() ? playButton : posterViews.get(0), sideViews.get(Math.min(i, 5)));
        }

        // Each side view goes up to the bottom view at the same index, so bottomViews must be at
        // least as long as sideViews.
        for (int i = 0; i < sideViews.size(); i++) {
            linkFocus(sideViews.get(i), i == 0 ? topViews.get(0) : sideViews.get(i - 1), sideViews.get(Math.min(i + 1, 5)), bottomViews.get(i), rowList);
        }
    }

    /**
     * Minimum sizes are zeroed so the scaled padding and rounded style set the size. The icon is a
     * 22-design-pixel left drawable. The description string goes into the view tag, not the
     * content description.
     */
    public Button makeActionButton(String label, String iconName, String contentDescription, boolean filled, Runnable action) {
        Button button = new Button(activity);
        button.setText(label);
        button.setTextColor(0xFFFAFCFF);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17 * uiScale());
        button.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
        button.setSingleLine(true);
        button.setAllCaps(false);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setPadding(scaledPx(14), 0, scaledPx(12), 0);
        button.setCompoundDrawablePadding(scaledPx(10));
        button.setIncludeFontPadding(false);
        button.setCompoundDrawables(new IconDrawable(iconName, scaledPx(22), 0xFFFAFCFF, 0), null, null, null);
        Dimens.applyRoundedStyle(scaledPx(19), button, filled);
        button.setTag(contentDescription);
        button.setOnClickListener(new RunnableClickListener(action, 1));
        return button;
    }

    /**
     * Rows are indexed in the order they are added, and setCatalog fills indexes 0, 1 and 2.
     */
    public final void addRow(int marginTop, String title, String path, boolean ranked) {
        RowHolder holder = new RowHolder(this, title, path, ranked, marginTop);
        rows.add(holder);
    }

    /**
     * If any of the five views is null, nothing is set. Otherwise the focus ids are set and a key
     * listener with the same four targets is attached.
     */
    public final void linkFocus(View view, View left, View right, View up, View down) {
        if (view == null || left == null || right == null || up == null || down == null) return;
        view.setNextFocusLeftId(left.getId());
        view.setNextFocusRightId(right.getId());
        view.setNextFocusUpId(up.getId());
        view.setNextFocusDownId(down.getId());
        view.setOnKeyListener(new FocusLinkListener(this, left, right, up, down));
    }

    /**
     * Steps in the given direction past rows with no items. Example: rows A, B (empty), C; moving
     * +1 from A checks B, skips it, and lands on C at C.focusIndex. If holder is not in rows,
     * indexOf gives -1, so moving +1 starts at row 0.
     */
    public void moveFocus(RowHolder holder, int direction) {
        int nextIndex = rows.indexOf(holder);
        do { nextIndex += direction; } while (nextIndex >= 0 && nextIndex < rows.size() && rows.get(nextIndex).items.isEmpty());
        int targetColumn;
        // Running off the top sends -1 to focusRowItem, which focuses the first side view; running
        // off the bottom does nothing.
        if (nextIndex < 0) { targetColumn = 0; nextIndex = -1; }
        else if (nextIndex >= rows.size()) return;
        else targetColumn = rows.get(nextIndex).focusIndex;
        focusRowItem(nextIndex, targetColumn);
    }

    public final void reloadCatalog() {
        RecommendationFilter scope = buildScope();
        // Incrementing first makes any in-flight result carry an older generation, so it is
        // ignored.
        int generation = ++requestGeneration;
        // cancel(true) interrupts the worker; buildRows checks the interrupt flag and stops
        // without posting.
        if (catalogFuture != null) catalogFuture.cancel(true);
        if (detailFuture != null) detailFuture.cancel(true);
        pendingDetailKey = "";
        // On the first call currentScope is null, so nothing is cleared; later, a changed scope
        // key wipes heroes, rows, caches and the backdrop before the new data arrives.
        if (currentScope != null && !scopeKey.equals(scope.key)) {
            detailCache.clear();
            shownKeys.clear();
            heroItems.clear();
            recentItems.clear();
            for (RowHolder row : rows) row.setItems(Collections.emptyList());
            com.bumptech.glide.Glide.with(activity).clear(heroImage);
            heroImage.setImageDrawable(null);
            currentBackdropUrl = "";
            setActionsEnabled(false);
            heroTitle.setText("Seu próximo favorito");
            heroDescription.setText("Carregando os destaques do seu catálogo…");
            heroMeta.setText("");
            dotsLayout.removeAllViews();
        }
        scopeKey = scope.key;
        currentScope = scope;
        boolean renderedSnapshot = false;
        long now = System.currentTimeMillis();
        org.json.JSONObject snapshot = null;
        // A snapshot is tried only while no heroes are shown and a session exists, and only if it
        // is at most 256 KB of text. Any JSONException drops the whole snapshot.
        if (heroItems.isEmpty() && !appState.sessionKey.isEmpty()) {
            String encoded = appState.prefs.getString(SNAPSHOT_KEY, "");
            if (encoded != null && !encoded.isEmpty() && encoded.length() <= 256 * 1024) {
                try {
                    org.json.JSONObject root = new org.json.JSONObject(encoded);
                    // A negative age, from a clock set backwards, fails the check below and the
                    // snapshot is rejected.
                    long age = now - root.getLong("saved");
                    String savedScope = root.optString("scope");
                    boolean compatibleScope = scope.key.equals(savedScope);
                    if (!compatibleScope) {
                        // A snapshot from another scope is still accepted when entries 1 to 5 of the
                        // current scope are empty and both scopes share their first entry.
                        org.json.JSONArray oldArray = new org.json.JSONArray(savedScope);
                        // Both keys are parsed as JSON arrays here; a saved scope that isn't array
                        // text throws and drops the snapshot.
                        org.json.JSONArray currentArray = new org.json.JSONArray(scope.key);
                        compatibleScope = currentArray.length() > 5 && currentArray.optJSONArray(1).length() == 0
                            && currentArray.optJSONArray(2).length() == 0 && currentArray.optJSONArray(3).length() == 0
                            && currentArray.optJSONArray(4).length() == 0 && currentArray.optJSONArray(5).length() == 0
                            && oldArray.length() > 0 && currentArray.length() > 0 && oldArray.optString(0).equals(currentArray.optString(0));
                    }
                    // Accepted only for version 1, age between 0 and 24 hours, and a compatible
                    // scope.
                    if (root.getInt("version") == 1 && age >= 0 && age <= SNAPSHOT_MAX_AGE_MS && compatibleScope) {
                        org.json.JSONObject saved = root.getJSONObject("home");
                        // Shared across all four sections, so a title kept in an earlier section
                        // is removed from later ones. Entries whose dedupe key is empty are always
                        // kept.
                        HashSet<String> seen = new HashSet<>();
                        for (String section : new String[] {"features", "recent", "series", "kids"}) {
                            org.json.JSONArray source = saved.getJSONArray(section);
                            org.json.JSONArray clean = new org.json.JSONArray();
                            // The caps are 6 features, 40 recent, and 20 each for series and kids;
                            // a section over its cap rejects the snapshot rather than being
                            // trimmed.
                            int maximum = section.equals("features") ? 6 : section.equals("recent") ? 40 : 20;
                            if (source.length() > maximum) throw new org.json.JSONException("Too many snapshot items");
                            for (int i = 0; i < source.length(); i++) {
                                org.json.JSONObject wrapper = source.optJSONObject(i);
                                if (wrapper == null) continue;
                                org.json.JSONObject item = wrapper.optJSONObject("item");
                                String title = item == null ? "" : item.optString("name", item.optString("title"));
                                String dedupe = Titles.dedupeKey(title);
                                if (dedupe.isEmpty() || seen.add(dedupe)) clean.put(wrapper);
                            }
                            saved.put(section, clean);
                            if (clean.length() > maximum) throw new org.json.JSONException("Duplicate-filtered snapshot is too large");
                            // Each kept entry needs an item, a kind, and a non-empty id (series_id
                            // for series, otherwise stream_id, falling back to id). It must also
                            // pass the current scope's filter, or the whole snapshot is rejected.
                            for (int i = 0; i < clean.length(); i++) {
                                org.json.JSONObject wrapper = clean.getJSONObject(i);
                                org.json.JSONObject item = wrapper.getJSONObject("item");
                                String type = wrapper.getString("kind");
                                String id = item.optString(type.equals("series") ? "series_id" : "stream_id", item.optString("id"));
                                if (id.isEmpty() || !scope.allows(type, item.optString("name", item.optString("title")), MediaItem.categoryIds(item)))
                                    throw new org.json.JSONException("Invalid cached item");
                            }
                        }
                        if (saved.getJSONObject("details").length() > 6) throw new org.json.JSONException("Too many detail entries");
                        snapshot = saved;
                    }
                } catch (org.json.JSONException ignored) {
                }
            }
            if (snapshot != null) {
                    try {
                        // Only object-valued detail entries are copied into the cache.
                        org.json.JSONObject details = snapshot.getJSONObject("details");
                        Iterator<String> keys = details.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            org.json.JSONObject detail = details.optJSONObject(key);
                            if (detail != null) detailCache.put(key, detail);
                        }
                        // All four arrays are parsed before setCatalog runs, so a parse failure
                        // leaves the rows untouched and only the detail cache is rolled back.
                        setCatalog(parseItems(snapshot.getJSONArray("features")), parseItems(snapshot.getJSONArray("recent")),
                            parseItems(snapshot.getJSONArray("series")), parseItems(snapshot.getJSONArray("kids")));
                        renderedSnapshot = true;
                    } catch (org.json.JSONException ignored) { detailCache.clear(); }
            }
        }
        List<MediaItem> movies = appState.catalogs.getOrDefault("movie", Collections.emptyList());
        List<MediaItem> series = appState.catalogs.getOrDefault("series", Collections.emptyList());
        // A restored snapshot skips the load task only when both in-memory catalogs are empty;
        // otherwise rows are rebuilt from the catalogs.
        if (renderedSnapshot && movies.isEmpty() && series.isEmpty()) {
            Log.i("OrvoStartup", "Warm Home snapshot displayed; catalog refresh continues in background");
            return;
        }
        catalogFuture = appState.workerPool.submit(new HomeLoadTask(this, movies, series, scope, generation, 1));
    }

    /**
     * Runs on the main thread. Stale or inactive results are dropped. The catalogs are compared by
     * reference, so results apply only if the exact same list objects are still stored and the
     * scope key is unchanged; otherwise the catalog is reloaded.
     */
    public static void applyRowsIfCurrent(HomeScreen screen, int generation, RecommendationFilter scope, List<MediaItem> movies, List<MediaItem> series, ArrayList<MediaItem> hero, ArrayList<MediaItem> recent, ArrayList<MediaItem> features, ArrayList<MediaItem> kids) {
        PanelClient state = screen.appState;
        if (!screen.active || generation != screen.requestGeneration) return;
        if (scope.key.equals(screen.buildScope().key) && movies == state.catalogs.getOrDefault("movie", Collections.emptyList()) && series == state.catalogs.getOrDefault("series", Collections.emptyList())) {
            screen.setCatalog(hero, recent, features, kids); screen.scheduleRefresh(); return;
        }
        screen.reloadCatalog();
    }

    /**
     * Builds the row picks from every item that has an image and passes the scope filter, movies
     * first and then series. Each pick uses a dedupe key, so a title claimed by an earlier list is
     * skipped by later ones.
     */
    public static void buildRows(HomeScreen screen, List<MediaItem> movies, List<MediaItem> series, RecommendationFilter scope, int generation) {
        Comparator<MediaItem> rating = Comparator.comparingInt(new IntSortKey(2)).thenComparingLong(new LongValueExtractor(1)).thenComparing(new SortKey(3));
        Comparator<MediaItem> recency = Comparator.comparingLong(new LongValueExtractor(1)).thenComparing(new SortKey(4));
        ArrayList<MediaItem> candidates = new ArrayList<>();
        for (String kind : new String[]{"movie", "series"}) {
            for (MediaItem item : kind.equals("movie") ? movies : series) {
                if (Thread.currentThread().isInterrupted()) return;
                if (!item.imageUrl.isEmpty() && scope.allows(kind, item.name, item.categoryIds)) candidates.add(item);
            }
        }
        // Up to 6 featured titles, then 20 kids titles, 20 series and 40 newest, never repeating a title.
        candidates.sort(rating.reversed());
        ArrayList<MediaItem> hero = new ArrayList<>();
        HashSet<String> heroDedupe = new HashSet<>();
        // The short-circuit stops at the first duplicate key, so repeated titles neither enter
        // hero nor count toward the 6.
        for (MediaItem item : candidates) if (heroDedupe.add(Titles.dedupeKey(item.name)) && hero.add(item) && hero.size() == 6) break;
        // Seeded with the hero titles so no other row repeats a hero.
        HashSet<String> used = new HashSet<>();
        for (MediaItem item : hero) used.add(Titles.dedupeKey(item.name));
        ArrayList<MediaItem> kids = new ArrayList<>(), features = new ArrayList<>(), newest = new ArrayList<>();
        for (MediaItem item : candidates) {
            if (Thread.currentThread().isInterrupted()) return;
            org.json.JSONObject details = item.data;
            Map<String, String> names = item.type.equals("movie") ? scope.movieGenres : scope.seriesGenres;
            StringBuilder genres = new StringBuilder();
            // Genre names come from the item's category ids through the scope's per-kind maps and
            // are joined with spaces; unknown ids are skipped.
            for (String id : item.categoryIds) { String name = names.get(id); if (name != null) genres.append(name).append(' '); }
            // used.add runs only when isKids is true, so non-kids items don't claim their titles
            // here.
            if (Details.isKids(genres.toString().trim(), details) && used.add(Titles.dedupeKey(item.name)) && kids.add(item) && kids.size() == 20) break;
        }
        for (MediaItem item : candidates) if (item.type.equals("series") && used.add(Titles.dedupeKey(item.name)) && features.add(item) && features.size() == 20) break;
        // Re-sorting by recency only affects the newest list; hero, kids and series picks were
        // already taken from the rating order.
        candidates.sort(recency.reversed());
        for (MediaItem item : candidates) if (used.add(Titles.dedupeKey(item.name)) && newest.add(item) && newest.size() == 40) break;
        // Results go back to the main thread, where applyRowsIfCurrent decides whether they still
        // apply.
        screen.activity.mainHandler.post(() -> applyRowsIfCurrent(screen, generation, scope, movies, series, hero, newest, features, kids));
    }

    /**
     * Clearing pendingDetailKey lets refreshHeroCarousel start the next detail fetch. A changed
     * scope reloads instead of applying.
     */
    public static void applyDetails(HomeScreen screen, int generation, String key, org.json.JSONObject details) {
        if (!screen.active || generation != screen.requestGeneration) return;
        screen.pendingDetailKey = "";
        if (!screen.scopeKey.equals(screen.buildScope().key)) {
            screen.reloadCatalog();
            return;
        }
        // Details are cached and the key marked shown only when a hero item passes the
        // KeyPredicate for this key; otherwise they are dropped, but the carousel is still
        // redrawn.
        if (screen.heroItems.stream().anyMatch(new KeyPredicate(key, 0))) {
            screen.detailCache.put(key, details);
            screen.shownKeys.add(key);
        }
        screen.refreshHeroCarousel();
        screen.scheduleRefresh();
    }

    /**
     * Keeps the same hero selected across updates. Example: if "movie:42" was shown and is now at
     * index 1, heroIndex becomes 1; if it is gone, heroIndex is 0. heroIndex must be valid
     * whenever heroItems is non-empty.
     */
    public void setCatalog(ArrayList<MediaItem> hero, ArrayList<MediaItem> recent, ArrayList<MediaItem> features, ArrayList<MediaItem> kids) {
        String previousId = heroItems.isEmpty() ? "" : heroItems.get(heroIndex).type + ":" + heroItems.get(heroIndex).id;
        heroItems.clear();
        heroItems.addAll(hero);

        recentItems.clear();
        recentItems.addAll(recent);
        heroIndex = 0;
        HashSet<String> heroIds = new HashSet<>();
        for (int i = 0; i < heroItems.size(); i++) {
            String id = heroItems.get(i).type + ":" + heroItems.get(i).id;
            heroIds.add(id);
            if (id.equals(previousId)) heroIndex = i;
        }
        // Prunes cached details and shown keys to the heroes now present.
        detailCache.keySet().retainAll(heroIds);
        shownKeys.retainAll(heroIds);
        rows.get(0).setItems(features);
        rows.get(1).setItems(kids);
        rows.get(2).setItems(recent);
        refreshHeroCarousel();
    }

    /**
     * With no heroes, placeholder text is shown and the action buttons are disabled. Otherwise it
     * shows the current hero, using cached details when present or the item's own data, and
     * redraws the dots.
     */
    public void refreshHeroCarousel() {
        if (heroItems.isEmpty()) {
            com.bumptech.glide.Glide.with(activity).clear(heroImage);
            heroImage.setImageDrawable(null);
            currentBackdropUrl = "";
            heroMeta.setText("");
            dotsLayout.removeAllViews();
            heroLabel.setText("CATÁLOGO Nuvora Play");
            heroTitle.setText("Seu entretenimento\nem um só lugar");
            heroDescription.setText("Nenhum destaque disponível. Explore Filmes e Séries pelo menu superior.");
            setActionsEnabled(false);
            return;
        }
        MediaItem row = heroItems.get(heroIndex);
        String key = row.type + ":" + row.id;
        org.json.JSONObject details = detailCache.get(key);
        showHero(row, details != null ? details : row.data);
        setActionsEnabled(true);

        dotsLayout.removeAllViews();
        // Dots appear only for two or more heroes. The current dot is green and 12 design pixels;
        // the others are grey and 9. Dots can be clicked but never take focus.
        if (heroItems.size() >= 2) {
            for (int i = 0; i < heroItems.size(); i++) {
                final int index = i;
                FrameLayout dot = new FrameLayout(activity);
                dotsLayout.addView(dot, new LinearLayout.LayoutParams(scaledPx(22), scaledPx(26)));
                View shape = new View(activity);
                int color = i == heroIndex ? 0xFF72C798 : 0xFF858185;
                shape.setBackground(ColorTheme.roundedBackground(scaledPx(9), color, 0));
                int size = scaledPx(i == heroIndex ? 12 : 9);
                dot.addView(shape, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
                dot.setContentDescription("Destaque " + (index + 1) + " de " + heroItems.size());
                dot.setOnClickListener(new DotClickListener(index, 0, this));
                dot.setFocusable(false);
            }
        }

        if (!heroItems.isEmpty()) {
            MediaItem current = heroItems.get(heroIndex);
            boolean exists = appState.history.isFavorite(current, appState.sessionKey);
            myListButton.setContentDescription((exists ? "Remover da Minha Lista: " : "Adicionar à Minha Lista: ") + current.name);
        }

        // Starts a detail fetch only for a hero whose details weren't applied yet, and only when
        // no other fetch is pending.
        if (!shownKeys.contains(key) && pendingDetailKey.isEmpty()) {
            int generation = requestGeneration;
            pendingDetailKey = key;
            detailFuture = appState.workerPool.submit(
                new HomeLoadTask(this, row, details, generation, key));
        }
    }

    /**
     * Missing fields count as 0. Example: added 1000 and last_modified 1500 give 1500.
     */
    public static long sortTimestamp(MediaItem row) {
        return Math.max(row.data.optLong("added", 0), row.data.optLong("last_modified", 0));
    }

    /**
     * Ranked rows show a 1-based "#n" label. The info line looks like "★ 7.5   2020   Filme", with
     * the rating part left out when there is none.
     */
    public void bindCard(CardHolder holder, RowHolder row, int rowIndex) {
        MediaItem item = row.items.get(rowIndex);
        holder.rankLabel.setText(row.ranked ? "#" + (rowIndex + 1) : "");
        holder.titleLabel.setText(item.name);
        org.json.JSONObject details = item.data;
        String rating = formatRating(details);
        String year = formatYear(item, details);
        holder.infoLabel.setText((rating.isEmpty() ? "" : "★ " + rating + "   ") + year + "   " + (item.type.equals("movie") ? "Filme" : "Série"));
        holder.itemView.setTag(row.ranked ? UrlBuilder.join(rowIndex, "home-release-") : row.recycler.getTag() + "-" + rowIndex);
        holder.itemView.setContentDescription(item.name);
        holder.itemView.setOnClickListener(new ItemClickListener(this, item, 2));
        // The image URL from the item's data wins over item.imageUrl. Images are decoded at
        // 520x300 design pixels.
        String cover = Details.imageUrl(details);
        if (cover.isEmpty()) cover = item.imageUrl;
        com.bumptech.glide.Glide.with(activity).load(cover).override(scaledPx(520), scaledPx(300)).centerCrop()
            .into(holder.poster);
    }

    /**
     * The plot falls back to the item's own data, then to fixed text. Meta parts are joined with "
     * |   ", and commas in the genre become " · ".
     */
    public void showHero(MediaItem row, org.json.JSONObject details) {
        heroLabel.setText(row.type.equals("movie") ? "FILME EM DESTAQUE" : "SÉRIE EM DESTAQUE");
        heroTitle.setText(Titles.displayName(row.name));
        String plot = Details.plot(details);
        if (plot.isEmpty()) plot = Details.plot(row.data);
        heroDescription.setText(plot.isEmpty() ? "Confira os detalhes deste título no seu catálogo." : plot);
        ArrayList<String> details_list = new ArrayList<>();
        String genre = firstStringField(details, "genre");
        String durationText = firstStringField(details, "duration");
        formatRating(details);
        String year = formatYear(row, details);
        String certification = firstStringField(details, "certification", "age_rating", "rated");
        if (!genre.isEmpty()) details_list.add(genre.replace(",", " · "));
        // A duration appears only if it contains a digit from 1 to 9, so "00:00:00" is skipped and
        // "01:45:00" is shown.
        if (durationText.matches(".*[1-9].*")) details_list.add(durationText);
        if (!year.isEmpty()) details_list.add(year);
        if (!certification.isEmpty()) details_list.add(certification);
        heroMeta.setText(TextUtils.join("   |   ", details_list));
        ratingText.setText(formatRating(details).isEmpty() ? "" : "★ " + formatRating(details));
        long position = appState.history.getPosition(row, appState.sessionKey);
        long durationSeconds = row.data.optLong("duration_secs", 0);
        if (durationSeconds <= 0) durationSeconds = details.optLong("duration_secs", 0);
        // duration_secs comes from the item's data, falling back to the details, and is converted
        // to ms to compare with the stored position.
        long duration = durationSeconds * 1000;
        // Resume info shows only when there is a position short of the end. Example: 5400 s gives
        // 5,400,000 ms. A position of 1,800,000 leaves (3,600,000 + 59,999) / 60,000 = 60 min,
        // rounded up, and progress 1,800,000 * 1000 / 5,400,000 = 333 per mille.
        boolean resume = position > 0 && duration > position;
        progressBar.setVisibility(resume ? View.VISIBLE : View.INVISIBLE);
        remainingText.setText(resume ? ((duration - position + 59_999) / 60_000) + " min restantes" : "");
        progressBar.setProgress(resume ? (int) (position * 1000 / duration) : 0);
        String backdrop = Details.imageUrl(details);
        if (backdrop.isEmpty()) backdrop = row.imageUrl;
        // The backdrop is reloaded only when its URL changes, so a redraw of the same hero doesn't
        // reload the image.
        if (!backdrop.equals(currentBackdropUrl)) {
            currentBackdropUrl = backdrop;
            loadBackdrop(backdrop);
        }
        heroImage.setContentDescription("Destaque: " + row.name);
        playButton.setContentDescription("Assistir agora: " + row.name);
        infoButton.setContentDescription("Mais informações: " + row.name);
    }

    /**
     * The current drawable is the placeholder, so the previous backdrop stays visible until the
     * new one loads. The size is the screen width by 545 design pixels.
     */
    public void loadBackdrop(String url) {
        com.bumptech.glide.Glide.with(activity).load(url)
            .placeholder(heroImage.getDrawable()).override(scaledWidth(), cardHeight())
            .centerCrop().set(DecodeOptions.FLAG, Boolean.TRUE).into(heroImage);
    }

    /**
     * Width-only ratio, used where horizontal size should follow screen width rather than the
     * fitted uiScale.
     */
    public float horizontalScale() {
        return activity.getResources().getDisplayMetrics().widthPixels / (float) BASE_W;
    }

    /**
     * Since it scales BASE_W by width / BASE_W, this is the screen width in pixels, rounded.
     */
    public int scaledWidth() {
        return scaleDimension(BASE_W);
    }

    public final int scaleDimension(float value) {
        return Math.max(1, Math.round(value * horizontalScale()));
    }

    public int cardHeight() {
        return scaledPx(545);
    }

    /**
     * Widths and left margins follow the width ratio, while heights and top margins follow
     * uiScale.
     */
    public void placeView(FrameLayout frame, View view, float left, float top, float width, float height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            scaleDimension(width), scaledPx(height));
        params.leftMargin = Math.round(left * horizontalScale());
        params.topMargin = Math.round(top * uiScale());
        frame.addView(view, params);
    }

    /**
     * pattern is placed inside a regex and matched against each normalized category name. Adult
     * categories and hidden ones are excluded. kinds and choices stay parallel, index for index.
     */
    public final void chooseCategory(String label, String pattern) {
        ArrayList<CategoryItem> choices = new ArrayList<>();
        ArrayList<String> kinds = new ArrayList<>();
        Set<String> hiddenMovies = appState.prefs.getStringSet("hidden_movie", Collections.emptySet());
        Set<String> hiddenSeries = appState.prefs.getStringSet("hidden_series", Collections.emptySet());
        for (String kind : new String[]{"movie", "series"}) {
            for (CategoryItem category : appState.categories.getOrDefault(kind, Collections.emptyList())) {
                if (CategoryText.isAdult(category.name)) continue;
                Set<String> hidden = kind.equals("movie") ? hiddenMovies : hiddenSeries;
                if (!hidden.contains(category.id)
                        && PanelUtils.normalize(category.name).matches(".*(?:" + pattern + ").*")) {
                    choices.add(category);
                    kinds.add(kind);
                }
            }
        }
        if (choices.isEmpty()) {
            String message = "Não há categoria de " + label + " disponível no servidor.";
            activity.showToast(message);
            return;
        }
        CategoryPick callback = new CategoryPick(this, kinds, choices, 0);
        // A single match is opened directly; several open a dialog whose labels are prefixed
        // "Filmes · " or "Séries · ".
        if (choices.size() == 1) { callback.accept(0); return; }
        String[] labels = new String[choices.size()];
        for (int i = 0; i < choices.size(); i++)
            labels[i] = (kinds.get(i).equals("movie") ? "Filmes · " : "Séries · ") + choices.get(i).name;
        DialogContext.showChoices(activity, label, labels, "layers", 0, new ChoiceListener(callback, 0));
    }

    /**
     * Disabled buttons also become unfocusable and invisible. Focus links are rebuilt because the
     * poster and bottom-view targets depend on whether play is enabled.
     */
    public void setActionsEnabled(boolean enabled) {
        for (View view : new View[]{playButton, infoButton, myListButton}) {
            if (view == null) continue;
            view.setEnabled(enabled);
            view.setFocusable(enabled);
            view.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
        layoutFocusLinks();
    }


    public void focusRowItem(int rowIndex, int targetIndex) {
        // A negative row means focus leaves the rows for the first side view; a row index past the
        // end is clamped to the last row.
        if (rowIndex < 0) { sideViews.get(0).requestFocus(); return; }
        RowHolder holder = rows.get(Math.min(rowIndex, rows.size() - 1));
        ArrayList<MediaItem> source = holder.items;
        RecyclerView list = holder.recycler;
        if (source.isEmpty()) return;
        // The column is clamped into the row and remembered as its focusIndex, which moveFocus
        // reuses.
        int safeIndex = Math.max(0, Math.min(targetIndex, holder.items.size() - 1));
        holder.focusIndex = safeIndex;
        // Bumped on every call that gets this far; the value is handed to FocusRetry with the row
        // and index.
        int request = ++focusSeq;
        View target = list.getLayoutManager().findViewByPosition(safeIndex);
        if (target != null) {
            target.requestFocus();
            return;
        }
        // Scroll the item into view with a small offset, then retry focusing it after layout.
        LinearLayoutManager layoutManager = (LinearLayoutManager) list.getLayoutManager();
        int offset = scaledPx(8);
        layoutManager.scrollToPositionWithOffset(safeIndex, offset);
        list.post(new FocusRetry(this, request, holder, safeIndex));
    }

    /**
     * Does nothing if row 0 has no items.
     */
    public void focusFirst() {
        focusRowItem(0, 0);
    }

}
