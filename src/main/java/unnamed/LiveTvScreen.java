/*
 * Builds and runs a live TV guide page, and registers itself as the activity's live guide.
 * createViews lays out a fixed 1280x720 dp page with a nav bar, a category list, a channel list, a
 * search field and a programme card, then loads categories and items. Arrow keys reach onDpadKey,
 * which moves focus between the two lists through moveFocus and remembers the last position in
 * each. showChannel fills the card and either draws a cached schedule at once or schedules a
 * delayed load tagged with loadToken. renderSchedule draws the schedule and skips the redraw when
 * scheduleKey shows the same content.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LiveTvScreen extends ViewController {
    public final Dimens styler;
    public FrameLayout previewFrame;
    public FrameLayout epgCard;
    public ImageView epgLogo;
    public LinearLayout scheduleContainer;
    public ProgressBar progressBar;
    public Button watchButton;
    public Button guideButton;
    public Button audioButton;
    public Button favoritesButton;
    public Button settingsButton;
    public Button searchButton;
    public Button firstNavButton;
    public StyledTextView channelName;
    public StyledTextView categoryTitle;
    public StyledTextView infoLabel;
    public StyledTextView timeLabel;
    public StyledTextView durationLabel;
    public ScrollView scheduleScroll;
    public MediaItem selectedChannel;
    public MediaItem previewItem;
    public DelayedEpgLoad pendingLoad;
    /**
     * Holds the channel id joined with the schedule text of the last render; every key
     * renderSchedule builds contains a colon, so the first render never matches this empty start
     * value.
     */
    public String scheduleKey = "";
    /**
     * Incremented on each showChannel and handed to the delayed load, so each request carries the
     * number of the selection that started it.
     */
    public int loadToken;
    public int categoryPosition;
    public int channelPosition;
    /**
     * Incremented by every moveFocus call and passed to ScrollRetry with the target row.
     */
    public int focusSequence;
    /**
     * Maps a channel id to its schedule JSONArray; showChannel reads it before starting any load.
     */
    public final LruCache scheduleCache = new LruCache(48, 0.75f, true, 1);
    public Future loadTask;

    /**
     * Passes "live" and false to the base controller; styler converts every layout value in this
     * class from dp to pixels.
     */
    public LiveTvScreen(MainActivity activity) { super(activity, "live", false); this.styler = new Dimens(activity); }

    /**
     * The order matters: activity hooks and the player container are set before views are built,
     * and loadCategories and loadItems run last, once every list, adapter and label they use
     * exists.
     */
    @Override public final void createViews() {
        activity.switchScreen("live", true);
        activity.liveGuide = this;
        activity.primaryAction = new ActionRunnable(this, 5);
        activity.secondaryAction = new ActionRunnable(this, 11);
        activity.rootLayout.removeAllViews();
        previewFrame = new FrameLayout(activity); previewFrame.setTag("live-preview");
        // The preview frame is added to the root before the page, so the page is drawn over it.
        activity.rootLayout.addView(previewFrame, new FrameLayout.LayoutParams(-1, -1));
        activity.playerContainer = previewFrame;
        FrameLayout page = new FrameLayout(activity); page.setTag("lumi-live-guide"); page.setBackgroundColor(0xFF0C0D11);
        activity.rootLayout.addView(page, new FrameLayout.LayoutParams(styler.dp(1280), styler.dp(720), Gravity.CENTER));
        activity.rootLayout.setBackgroundColor(0xFF0C0D11);
        placeView(page, new LogoView(activity), 30, 10, 180, 44);
        String[] labels = {"INÍCIO", "TV AO VIVO", "FILMES", "SÉRIES", "INFANTIL"}; Runnable[] actions = {new ActionRunnable(this, 12), new ActionRunnable(this, 13), new ActionRunnable(this, 0), new ActionRunnable(this, 1), new ActionRunnable(this, 2)};
        // Buttons sit 117 dp apart from x=235, so INFANTIL (i=4) starts at 703. Only TV AO VIVO
        // (i=1) is selected and filled. The first button is kept as the target for UP from the top
        // category row.
        for (int i = 0; i < 5; i++) { Button b = ToastHelper.createButton(styler, labels[i], null, UrlBuilder.prefixed(i, "live-nav-"), actions[i]); b.setTextSize(TypedValue.COMPLEX_UNIT_PX, styler.dp(16)); b.setPadding(0,0,0,0); b.setSelected(i == 1); b.setBackground(new RoundedBackgroundDrawable(styler.dp(22), i == 1 ? 0xFF24262E : 0)); placeView(page, b, 235 + i * 117, 12, 112, 40); if (i == 0) firstNavButton = b; b.setOnKeyListener(new KeyHandler(this, 0)); }
        searchButton = createHeaderButton("Buscar", "search", new ActionRunnable(this, 3));
        favoritesButton = createHeaderButton("Favoritos", "heart", new ActionRunnable(this, 4));
        settingsButton = createHeaderButton("Configurações", "settings", new MainActivityTask(activity, 6));
        // Icon-only header buttons 42 dp wide, right-aligned in a row, 53 dp apart.
        placeView(page, searchButton, 1090, 12, 42, 40); placeView(page, favoritesButton, 1143, 12, 42, 40); placeView(page, settingsButton, 1196, 12, 42, 40);
        placeView(page, styler.createText("TV ao vivo", 28, 0xffffffff), 35, 72, 325, 44);
        categoryView = new RecyclerView(activity); categoryView.setId(View.generateViewId()); categoryView.setTag("catalog-categories"); categoryView.setLayoutManager(new LinearLayoutManager(activity, 1, false)); categoryView.setItemAnimator(null); placeView(page, categoryView, 30, 125, 330, 568);
        categoryTitle = styler.createText("Todos os canais", 20, 0xffffffff); placeView(page, categoryTitle, 377, 79, 235, 29);
        statusView = styler.createText("", 15, 0xffafb0ba); placeView(page, statusView, 377, 108, 230, 24);
        placeView(page, styler.createText("Buscar canal", 14, 0xffafb0ba), 610, 73, 220, 22);
        // Single-line query box between the channel list title and the list itself; focus DOWN
        // from it goes to the channel list (set below).
        searchField = activity.createInputField("Buscar...", false); searchField.setTag("live-query"); searchField.setTextSize(TypedValue.COMPLEX_UNIT_PX, styler.dp(18)); searchField.setPadding(styler.dp(15),0,styler.dp(12),0); searchField.setSingleLine(true); searchField.setBackground(new RoundedBackgroundDrawable(styler.dp(8), 0xff1a1b21)); placeView(page, searchField, 610, 98, 220, 45);
        gridView = new RecyclerView(activity); gridView.setId(View.generateViewId()); gridView.setTag("catalog-grid"); gridView.setLayoutManager(new LinearLayoutManager(activity, 1, false)); gridView.setItemAnimator(null); placeView(page, gridView, 375, 153, 455, 540);
        channelAdapter = new ChannelAdapter(this); gridView.setAdapter(channelAdapter);
        loadingView = styler.createText("Preparando canais…", 18, 0xffafb0ba); loadingView.setGravity(Gravity.CENTER); placeView(page, loadingView, 375, 230, 455, 100);
        epgCard = new FrameLayout(activity); epgCard.setTag("live-epg-card"); epgCard.setBackground(ColorTheme.roundedBackground(styler.dp(16), 0xff202128, 0)); placeView(page, epgCard, 845, 72, 385, 621);
        epgLogo = new ImageView(activity); epgLogo.setScaleType(ImageView.ScaleType.FIT_CENTER); epgLogo.setTag("live-epg-logo"); placeView(epgCard, epgLogo, 18, 18, 64, 60);
        channelName = styler.createText("Selecione um canal", 20, 0xffffffff); channelName.setMaxLines(2); placeView(epgCard, channelName, 88, 19, 279, 60);
        StyledTextView program = styler.createText("Programação", 18, 0xff72c798); placeView(epgCard, program, 18, 94, 350, 28);
        // The schedule scroll view is itself focusable, so focus can rest on the card even when no
        // row inside can take it.
        scheduleScroll = new ScrollView(activity); scheduleScroll.setTag("live-schedule-scroll"); scheduleScroll.setFillViewport(true); scheduleScroll.setFocusable(true); placeView(epgCard, scheduleScroll, 18, 128, 349, 423);
        scheduleContainer = activity.createVerticalLayout(); scheduleScroll.addView(scheduleContainer, new FrameLayout.LayoutParams(-1,-2));
        watchButton = ToastHelper.createButton(styler, "Assistir", "play", "live-tv", new ActionRunnable(this, 7));
        guideButton = ToastHelper.createButton(styler, "Guia", "calendar", "live-epg", new ActionRunnable(this, 8));
        audioButton = ToastHelper.createButton(styler, "Áudio", null, "live-audio", new ActionRunnable(this, 9));
        placeView(epgCard, watchButton, 18, 566, 130, 40); placeView(epgCard, guideButton, 156, 566, 105, 40); placeView(epgCard, audioButton, 269, 566, 98, 40);
        // The audio button starts disabled and is skipped by focus search.
        audioButton.setEnabled(false); audioButton.setFocusable(false);
        activity.titleView = styler.createText("", 14, 0xffafb0ba); activity.titleView.setTag("live-player-status"); placeView(page, activity.titleView, 375, 695, 455, 23);
        // Progress bars here use a 0–1000 range, the same scale renderSchedule computes for the
        // airing programme.
        infoLabel = styler.createText("", 14, 0xffffffff); timeLabel = styler.createText("", 14, 0xffffffff); durationLabel = styler.createText("", 14, 0xffffffff); styler.createText("", 14, 0xffffffff); styler.createText("", 14, 0xffffffff); progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal); progressBar.setMax(1000);
        // Explicit focus links keep D-pad movement predictable: DOWN from the search box and LEFT
        // from Assistir both land on the channel list.
        searchField.setNextFocusDownId(gridView.getId()); searchField.setOnKeyListener(new KeyHandler(this, 1)); watchButton.setNextFocusLeftId(gridView.getId()); loadCategories();
        // Every text change in the search box runs action 10 through the watcher. loadItems runs
        // after the watcher is attached.
        ActionRunnable actionRunnable = new ActionRunnable(this, 10); searchField.addTextChangedListener(new TextWatcherAdapter(activity, actionRunnable)); loadItems();
    }

    /**
     * Three fixed rows always come first: all, favourites, history. A missing "live" entry in the
     * repository leaves only these three.
     */
    @Override public final void loadCategories() {
        List<CategoryItem> rows = new ArrayList<>(); rows.add(new CategoryItem("all", "Todos os canais")); rows.add(new CategoryItem("fav", "★ Favoritos")); rows.add(new CategoryItem("recent", "Histórico"));
        // Server categories whose id is in the "hidden_live" preference set are dropped. The set
        // is read again for each category.
        for (CategoryItem category : repository.categories.getOrDefault("live", Collections.emptyList())) if (!repository.prefs.getStringSet("hidden_live", Collections.emptySet()).contains(category.id)) rows.add(category);
        categoryView.setAdapter(new CategoryAdapter(this, rows));
    }

    /**
     * Positions are given in dp and converted by styler, so the layout scales with screen density.
     */
    public final void placeView(FrameLayout parent, View view, int left, int top, int width, int height) { ToastHelper.place(parent, view, styler, left, top, width, height); }
    /**
     * Clamps the target into range: with 10 rows, 12 becomes 9 and -1 becomes 0. With no adapter
     * or no rows, focus goes to the search header button instead.
     */
    public final void moveFocus(RecyclerView recyclerView, int position) {
        focusSequence++;
        int count = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        if (count == 0) { searchButton.requestFocus(); return; }
        position = Math.max(0, Math.min(position, count - 1));
        // Records the clamped position, so later LEFT or RIGHT moves return to the same row in the
        // other list.
        if (recyclerView == gridView) channelPosition = position; else categoryPosition = position;
        View view = recyclerView.getLayoutManager().findViewByPosition(position);
        if (view != null) { view.requestFocus(); return; }
        // Row not laid out yet: scroll to it and retry focusing after the next frame
        recyclerView.scrollToPosition(position);
        // The retry gets the focusSequence current at this call, together with the target row and
        // an attempt count of 0.
        recyclerView.postOnAnimation(new ScrollRetry(this, focusSequence, recyclerView, position, 0));
    }
    /**
     * The button has no label; the description supplies an accessible name. The tag is derived
     * from the icon, e.g. "live-header-search".
     */
    public final Button createHeaderButton(String description, String icon, Runnable action) {
        Button button = ToastHelper.createButton(styler, "", icon, "live-header-" + icon, action);
        button.setContentDescription(description); button.setPadding(styler.dp(9), 0, 0, 0); button.setBackground(new RoundedBackgroundDrawable(styler.dp(20), 0));
        return button;
    }
    public final void showChannel(MediaItem channel) {
        selectedChannel = channel; channelName.setText(channel.name);
        // The logo is loaded at 72 dp into the card's logo view.
        com.bumptech.glide.Glide.with(activity).load(channel.imageUrl).override(styler.dp(72), styler.dp(72)).fitCenter().centerInside().into(epgLogo);
        watchButton.setEnabled(true); guideButton.setEnabled(true);
        // A new token is taken before anything is cancelled. The queued delayed load is removed,
        // and a running load is cancelled with interruption allowed, so older selections stop
        // their work.
        int token = ++loadToken; Handler handler = activity.mainHandler; DelayedEpgLoad pending = this.pendingLoad; if (pending != null) handler.removeCallbacks(pending); Future task = this.loadTask; if (task != null) task.cancel(true);
        // With no cached entry, renderSchedule gets null and shows the loading text until the
        // delayed load runs.
        JSONArray cached = (JSONArray) scheduleCache.get(channel.id); renderSchedule(channel, cached); if (cached != null) return;
        // Debounce the EPG request while the user scrolls through channels
        pendingLoad = new DelayedEpgLoad(this, channel, token, 0); handler.postDelayed(pendingLoad, 280);
    }
    /**
     * Only key-down events with a valid position are handled. It returns true when the key was
     * consumed, so the list's default focus search does not also move focus.
     */
    public final boolean onDpadKey(RecyclerView recyclerView, int position, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || position < 0) return false;
        boolean fromCategories = recyclerView == categoryView;
        // UP from the first row leaves the list: the category list goes to the first nav button,
        // the channel list to the search field.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) { if (position == 0) ((fromCategories ? firstNavButton : searchField)).requestFocus(); else moveFocus(recyclerView, position - 1); return true; }
        // DOWN past the last row is clamped by moveFocus, so focus stays on the last row.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) { moveFocus(recyclerView, position + 1); return true; }
        // RIGHT from categories returns to the last channel row visited; RIGHT from channels goes
        // to Assistir.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) { if (fromCategories) moveFocus(gridView, channelPosition); else watchButton.requestFocus(); return true; }
        // LEFT is consumed in both lists but only moves focus from channels back to the last
        // category row.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) { if (!fromCategories) moveFocus(categoryView, categoryPosition); return true; }
        return false;
    }
    /**
     * Timestamps are in seconds, compared with the current time divided by 1000. A programme with
     * no stop or end time stays visible but can never be marked as airing.
     */
    public final void renderSchedule(MediaItem channel, JSONArray programs) {
        String key = channel.id + ":" + (programs == null ? "loading" : programs.toString());
        // An unchanged channel and schedule, such as a second "42:loading" render, return before
        // any views are cleared.
        if (key.equals(scheduleKey)) return; scheduleKey = key; scheduleContainer.removeAllViews(); long now = System.currentTimeMillis() / 1000; ArrayList<JSONObject> visible = new ArrayList<>();
        // Keep only programmes that have not ended yet
        if (programs != null) for (int i = 0; i < programs.length(); i++) { JSONObject p = programs.optJSONObject(i); if (p == null) continue; long end = JsonUtils.readTimestamp("stop_timestamp", p); if (end == 0) end = JsonUtils.readTimestamp("end_timestamp", p); if (end == 0 || end > now) visible.add(p); }
        // Visible programmes are ordered by the long value LongValueExtractor(2) reads from each
        // entry.
        visible.sort(Comparator.comparingLong(new LongValueExtractor(2)));
        // Null input shows the loading text; an array with nothing still running shows the
        // unavailable text.
        if (visible.isEmpty()) { TextView empty = styler.createText(programs == null ? "Carregando programação…" : "Programação indisponível", 17, 0xffafb0ba); empty.setMaxLines(2); scheduleContainer.addView(empty, new LinearLayout.LayoutParams(-1, styler.dp(60))); return; }
        // Find the programme airing now (latest start among those covering the current time)
        JSONObject current = null; long currentStart = 0, currentEnd = 0, next = Long.MAX_VALUE; if (programs != null) for (int i = 0; i < programs.length(); i++) { JSONObject p = programs.optJSONObject(i); if (p == null) continue; long start = JsonUtils.readTimestamp("start_timestamp", p); long end = JsonUtils.readTimestamp("stop_timestamp", p); if (end == 0) end = JsonUtils.readTimestamp("end_timestamp", p); if (start <= 0 || end <= start) continue; if (start <= now && now < end && start >= currentStart) { current = p; currentStart = start; currentEnd = end; } if (start > now && start < next) next = start; }
        // At most the first 30 visible programmes are drawn.
        for (JSONObject program : visible.subList(0, Math.min(30, visible.size()))) {
            // The airing row is matched by object identity with the programme chosen as current.
            LinearLayout row = activity.createRow(); row.setGravity(Gravity.TOP); long start = JsonUtils.readTimestamp("start_timestamp", program); boolean active = program == current;
            TextView time = styler.createText(start > 0 ? JsonUtils.formatTime(start) : "—", 16, active ? 0xff72c798 : 0xffafb0ba); row.addView(time, new LinearLayout.LayoutParams(styler.dp(58), styler.dp(32)));
            LinearLayout textColumn = activity.createVerticalLayout(); TextView title = styler.createText(PanelClient.decodeBase64IfValid(program.optString("title", "Programa")), 17, active ? 0xffffffff : 0xffafb0ba); title.setMaxLines(2); textColumn.addView(title, new LinearLayout.LayoutParams(-1, styler.dp(47)));
            // Progress is elapsed over total in thousandths: start 1000, end 4600, now 2800 gives
            // 1800*1000/3600 = 500. Total is always positive, because current is only set when end
            // > start.
            if (active) { ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal); bar.setMax(1000); int value = 0; if (current != null) { long total = currentEnd - currentStart; long done = now - currentStart; value = (int) Math.max(0, Math.min(1000, done * 1000 / total)); } bar.setProgress(value); bar.setProgressTintList(ColorStateList.valueOf(0xff72c798)); textColumn.addView(bar, new LinearLayout.LayoutParams(-1, styler.dp(3))); }
            // Airing rows are 65 dp tall, to fit the progress bar; other rows are 55 dp.
            row.addView(textColumn, new LinearLayout.LayoutParams(0, -2, 1)); scheduleContainer.addView(row, new LinearLayout.LayoutParams(-1, styler.dp(active ? 65 : 55)));
        }
        // After a rebuild the schedule list returns to its top.
        scheduleScroll.scrollTo(0, 0);
    }
}
