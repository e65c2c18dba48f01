/*
 * Builds a TV home screen with a hero banner and action buttons above four poster rows, and runs a
 * recommendation flow that feeds the banner. setCatalog fills the rows and tops up the Top 10 row
 * from the movie catalog. It then calls scheduleMovieLoad, which submits a background job on the
 * client's refresh executor; buildOpeningQueue filters, orders and deduplicates movies and posts
 * an opening queue back to the main handler. fillRecommendationQueue keeps up to two
 * Recommendation entries fetching, loadRecommendationDetail attaches detail and starts the
 * backdrop load, and commitNextRecommendation moves the first loaded entry into the hero.
 * Asynchronous steps carry requestGeneration, and loadRecommendationDetail drops results whose
 * generation no longer matches.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrivik.tv.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecommendationHomeScreen extends HomeScreen {
  /**
   * Set once setCatalog has run.
   */
  public boolean dataLoaded;
  public boolean loading;
  /**
   * Set when setCatalog finds no movie catalog; no recommendation load is scheduled in that case.
   */
  public boolean moviesEmpty;
  /**
   * Compared by reference, not content, in scheduleMovieLoad to decide whether the existing queue
   * can be reused.
   */
  public List<MediaItem> lastMovieList;
  /**
   * Candidates for the hero, read in a cycle through rotationIndex.
   */
  public final ArrayList<MediaItem> queuedItems = new ArrayList<>();
  /**
   * Recommendations being fetched or already loaded but not yet shown; fillRecommendationQueue
   * stops adding at two.
   */
  public final ArrayList<Recommendation> recommendations = new ArrayList<>();
  public Future<?> loadTask;
  /**
   * Only ever incremented, and taken modulo queuedItems.size(), so the queue is walked round-robin
   * across calls.
   */
  public int rotationIndex;
  public int requestCount;
  public MediaItem focusedItem;
  public FocusHelper focusHelper;
  public Button trailerButton;
  /**
   * Holds "type:id" of the last item a preview was scheduled for; reset to "" on commit so the
   * next focus triggers a fresh preview.
   */
  public String lastPreviewKey = "";
  public PreviewLoader pendingPreview;
  /**
   * The recommendation now shown in the hero; its Glide target is cleared when the next one
   * replaces it.
   */
  public Recommendation committedRecommendation;
  /**
   * While true, every fillRecommendationQueue call ends by trying commitNextRecommendation again.
   */
  public boolean pendingCommit;

  public RecommendationHomeScreen(MainActivity activity) {
    super(activity);
    new ArrayList<>();
  }

  /**
   * Filters and ranks the movie pool off the main thread, then posts the
   * opening queue back to the main handler.
   */
  public static void buildOpeningQueue(RecommendationHomeScreen screen, HashSet<String> exclude,
      List<MediaItem> movies, int generation) {
    ArrayList<MediaItem> queue = new ArrayList<>();
    // Seeded with the caller's excluded title keys, so titles already in the hero or rows 0–2
    // never enter the opening queue.
    HashSet<String> selectedKeys = new HashSet<>(exclude);
    RecommendationFilter scope = screen.buildScope();
    for (MediaItem item : movies) {
      // Stops without posting anything once the worker thread is interrupted, for example when
      // loadTask is cancelled.
      if (Thread.currentThread().isInterrupted()) return;
      if (!scope.allows(item.type, item.name, item.categoryIds)) continue;
      queue.add(item);
    }
    // reversed() applies to the whole chain, so the order is descending id hash, then newer year,
    // then later addedAt; ids hashing to 7 and 3 put the 7 first whatever their years. The hash
    // gives a fixed, catalog-independent mix rather than a rating order.
    Collections.sort(queue, Comparator
        .comparingInt((MediaItem item) -> item.id.hashCode())
        .thenComparingDouble(item -> item.year)
        .thenComparingLong(item -> item.addedAt)
        .reversed());
    ArrayList<MediaItem> opening = new ArrayList<>();
    for (MediaItem candidate : queue) {
      String key = Titles.dedupeKey(candidate.name);
      // HashSet.add returns false for a key already present, so a second copy of a title is
      // skipped; the first in sorted order wins.
      if (!selectedKeys.add(key)) continue;
      opening.add(candidate);
      // Caps the opening queue at 80 distinct titles.
      if (opening.size() == 80) break;
    }
    // Hands the result to the main thread with the generation captured at scheduling time, so the
    // receiver can compare it with the current one.
    screen.activity.mainHandler.post(new OpeningQueueTask(screen, generation, opening, 4));
  }

  @Override public final Button makeActionButton(String label, String icon, String description,
      boolean primary, Runnable action) {
    Button button = super.makeActionButton(label, icon, description, primary, action);
    // Primary buttons get a different background state and dark text; only the primary one gets
    // the play icon on its left.
    button.setBackground(new RoundRectStateDrawable(scaledPx(3), primary, false));
    button.setTextColor(primary ? 0xFF171717 : 0xFFFFFFFF);
    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22 * uiScale());
    button.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
    button.setPadding(scaledPx(18), 0, scaledPx(15), 0);
    button.setCompoundDrawablePadding(scaledPx(10));
    button.setCompoundDrawables(primary ? new IconDrawable("play", scaledPx(19), 0xFF171717, 1)
        : null, null, null, null);
    button.setId(View.generateViewId());
    // Drop the focus handler installed by the base class.
    button.setOnFocusChangeListener(null);
    return button;
  }

  /**
   * Positions are given in design pixels on a 1672-wide canvas and converted by placeView and
   * scaledPx; the order matters because later steps look up children by index.
   */
  public final void buildLayout() {
    activity.switchScreen("home", false);
    activity.rootLayout.removeAllViews();
    activity.rootLayout.setBackgroundColor(0xFF191919);
    scrollView = new ScrollView(activity);
    scrollView.setTag("home-scroll");
    scrollView.setFillViewport(true);
    scrollView.setFocusable(false);
    // Smooth scrolling is off so the scrollTo calls in focusRowItem jump at once and the focused
    // row is on screen before focus moves.
    scrollView.setSmoothScrollingEnabled(false);
    scrollView.setVerticalScrollBarEnabled(false);
    scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    activity.rootLayout.addView(
        scrollView,
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT));
    topFrame = new FrameLayout(activity);
    topFrame.setClipChildren(false);
    // The content canvas is centered horizontally inside the scroll view, so views inside it need
    // no extra centering offset.
    scrollView.addView(
        topFrame,
        new FrameLayout.LayoutParams(scaledPx(1672), scaledPx(1900), Gravity.CENTER_HORIZONTAL));

    heroImage = new ImageView(activity);
    heroImage.setTag("home-banner-image");
    heroImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // Hero image spans x 650 to 1672 at 1022×540, the same aspect that cardHeight reproduces for
    // image loads.
    placeView(topFrame, heroImage, 650, 0, 1022, 540);

    placeView(topFrame, new View(activity), 600, 0, 660, 540);
    // Fades from the solid page color (0xFF191919) to the same color with zero alpha, blending the
    // hero's left edge into the background behind the text.
    topFrame.getChildAt(topFrame.getChildCount() - 1).setBackground(new GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT,
        new int[] {0xFF191919, 0xE6191919, 0x191919}));
    // Bottom fade from y 380 to 560, so the hero image runs into the first row title.
    placeView(topFrame, new View(activity), 112, 380, 1560, 180);
    topFrame.getChildAt(topFrame.getChildCount() - 1).setBackground(
        new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] {0x191919, 0xFF191919}));
    activity.primaryAction = new HomeAction(this, 2);
    activity.secondaryAction = new HomeAction(this, 3);
    bottomFrame = new FrameLayout(activity);
    bottomFrame.setTag("home-banner");
    placeView(topFrame, bottomFrame, 144, 96, 880, 324);
    heroTitle = makeLabel("Seu próximo favorito", 42, 0xFFFFFFFF);
    heroTitle.setTag("home-banner-title");
    heroTitle.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
    heroTitle.setMaxLines(2);
    heroTitle.setGravity(Gravity.BOTTOM | Gravity.LEFT);
    // Auto-sizing needs API 26; on older devices the title keeps its fixed 42 size.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      heroTitle.setAutoSizeTextTypeUniformWithConfiguration(
          scaledPx(30), scaledPx(42), 1, TypedValue.COMPLEX_UNIT_PX);
    }
    placeView(bottomFrame, heroTitle, 0, 0, 790, 64);
    heroMeta = makeLabel("", 20, 0xFFD4D4D4);
    heroMeta.setSingleLine(true);
    heroMeta.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    placeView(bottomFrame, heroMeta, 0, 73, 810, 29);
    heroDescription = makeLabel(
        "Explore seu catálogo pelo menu ao lado.", 24, 0xFFEEEEEE);
    heroDescription.setTag("home-banner-plot");
    heroDescription.setMaxLines(3);
    heroDescription.setGravity(Gravity.TOP | Gravity.LEFT);
    placeView(bottomFrame, heroDescription, 0, 115, 810, 87);
    playButton = makeActionButton("Ver agora", "play", "home-watch", true,
        new HomeAction(this, 6));
    infoButton = makeActionButton("Mais informações", "info", "home-info", false,
        new HomeAction(this, 7));
    // Left to right the buttons sit as play (0), trailer (187), info (367); layoutFocusLinks
    // chains focus in that same order.
    placeView(bottomFrame, playButton, 0, 248, 169, 57);
    placeView(bottomFrame, infoButton, 367, 248, 240, 57);
    trailerButton = makeActionButton("Trailer", "trailer", "home-trailer", false,
        new HomeAction(this, 8));
    placeView(bottomFrame, trailerButton, 187, 248, 162, 57);
    heroLabel = makeLabel("", 16, 0xFFFFE600);
    heroLabel.setTag("home-recommendation-status");
    placeView(bottomFrame, heroLabel, 625, 248, 200, 57);
    // These views are created so the fields are non-null but are never added to the layout here.
    myListButton = new View(activity);
    ratingText = makeLabel("", 14, 0xFFFFFFFF);
    progressBar = new ProgressBar(activity);
    remainingText = makeLabel("", 14, 0xFFFFFFFF);
    dotsLayout = new LinearLayout(activity);
    // Buttons stay dimmed and unfocusable until a hero item is shown, since showHero paths
    // re-enable them.
    setActionsEnabled(false);

    // Visually the rows run Top 10 (y 455), recent (825), series (1175), kids (1525); moveFocus's
    // order {3, 2, 0, 1} walks them top to bottom.
    addRow(1175, "Séries para você", "home-series", false);
    addRow(1525, "Infantil", "home-kids", false);
    addRow(825, "Adicionados recentemente", "home-recent", false);
    addRow(455, "Top 10 filmes", "home-top-movies", true);
    for (RowHolder row : rows) {
      View header = row.recycler;
      View scroller = row.indicator;
      FrameLayout.LayoutParams rowParams =
          (FrameLayout.LayoutParams) header.getLayoutParams();
      rowParams.leftMargin = scaleDimension(132);
      rowParams.width = scaleDimension(1540);
      rowParams.height = scaledPx(310);
      rowParams.topMargin += scaledPx(14);
      header.setLayoutParams(rowParams);
      header.setPadding(scaledPx(6), scaledPx(10), scaledPx(20), scaledPx(10));
      // Relies on each row's title label being the topFrame child directly before its recycler.
      TextView title = (TextView) topFrame.getChildAt(
          topFrame.indexOfChild(header) - 1);
      FrameLayout.LayoutParams titleParams =
          (FrameLayout.LayoutParams) title.getLayoutParams();
      titleParams.leftMargin = scaleDimension(144);
      title.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
      title.setTextColor(0xFFCCCCCC);
      title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * uiScale());
      title.setLayoutParams(titleParams);
      FrameLayout.LayoutParams scrollParams =
          (FrameLayout.LayoutParams) scroller.getLayoutParams();
      scrollParams.leftMargin = scaleDimension(155);
      scroller.setLayoutParams(scrollParams);
    }
    // The Top 10 recycler is the downward focus target for the hero buttons.
    rowList = rows.get(3).recycler;

    // Top menu layer
    FrameLayout headerLayer = new FrameLayout(activity);
    headerLayer.setClipChildren(false);
    headerLayer.setClipToPadding(false);
    // Placed on the root layout, outside the scroll view, so the header stays fixed while rows
    // scroll; placeView adds the centering offset here.
    placeView(activity.rootLayout, headerLayer, 0, 0, 1672, 941);
    headerLayer.setFocusable(false);
    CardRowBuilder header = new CardRowBuilder(activity, headerLayer, false,
        new HomeAction(this, 4), new HomeAction(this, 5));
    ArrayList<View> headerCards = header.cards;
    // posterViews.get(1) is the target when focus leaves the rows upward, and posterViews.get(0)
    // is the buttons' upward link.
    posterViews.addAll(headerCards);
    topViews.add(posterViews.get(1));
    spareViewAlt = posterViews.get(5);
    spareView = profileButton = posterViews.get(9);
    rowTwoViews.addAll(Arrays.asList(
        posterViews.get(0), spareViewAlt, posterViews.get(8), profileButton));
    statusText = makeLabel("", 12, 0xFFFFFFFF);
    planText = makeLabel("", 12, 0xFFFFFFFF);
    profileSubtitle = makeLabel("", 12, 0xFFFFFFFF);
    activity.reservedLabel = null;
    noticeBar = new NoticeBar(activity);
    noticeBar.visible = false;
    noticeBar.invalidate();
    layoutFocusLinks();
    updateHeaderInfo();
    focusHelper = new FocusHelper(this);
    reloadCatalog();
    topFrame.getViewTreeObserver().addOnGlobalFocusChangeListener(new HomeFocusListener(this, 0));
    // focusHelper is created just before this, so autoFocus reflects its state at the end of
    // layout.
    if (focusHelper.autoFocus) posterViews.get(1).requestFocus();
  }

  @Override public final void setActionsEnabled(boolean enabled) {
    // Skips nulls so the call is harmless before the buttons exist; disabled buttons drop out of
    // focus and are drawn at half alpha.
    for (View action : new View[] {playButton, infoButton, trailerButton}) {
      if (action == null) continue;
      action.setEnabled(enabled);
      action.setFocusable(enabled);
      action.setAlpha(enabled ? 1f : 0.5f);
    }
    layoutFocusLinks();
  }

  /**
   * order maps screen position to row index; from series (index 0, position 2) with direction -1
   * the target is position 1, row 2. Moving above position 0 goes to the watch button, past
   * position 3 does nothing, and the column is clamped to the target row's last item.
   */
  @Override public final void moveFocus(RowHolder row, int direction) {
    int[] order = {3, 2, 0, 1};
    int current = 0;
    while (current < 4 && rows.get(order[current]) != row) current++;
    current += direction;
    if (current < 0) { focusWatchButton(); return; }
    if (current < 4) {
      int index = order[current];
      focusRowItem(index, Math.min(row.focusIndex,
          Math.max(0, rows.get(index).items.size() - 1)));
    }
  }

  public final void focusWatchButton() {
    // Scrolls to the top first so the hero is visible; if play is disabled, the first Top 10 card
    // takes focus instead.
    scrollView.scrollTo(0, 0);
    if (playButton.isEnabled()) playButton.requestFocus();
    else focusRowItem(3, 0);
  }

  @Override public final void focusRowItem(int rowIndex, int itemIndex) {
    // A negative row index means focus leaves the rows for the header.
    if (rowIndex < 0) { posterViews.get(1).requestFocus(); return; }
    if (rowIndex < rows.size()) {
      RowHolder row = rows.get(rowIndex);
      ArrayList<MediaItem> items = row.items;
      View rowView = row.recycler;
      // Empty rows are ignored, leaving focus where it was.
      if (!items.isEmpty()) {
        // Keeps the 42px title above and 18px below the row visible: at scale 1 with scrollY 0,
        // height 1080 and a row ending at 1500, the lower edge 1518 is past 1080, so it scrolls to
        // 438.
        int labelTop = rowView.getTop() - scaledPx(42);
        int indicatorBottom = rowView.getBottom() + scaledPx(18);
        int viewport = scrollView.getScrollY();
        if (indicatorBottom > viewport + scrollView.getHeight()) {
          scrollView.scrollTo(0, indicatorBottom - scrollView.getHeight());
        } else if (labelTop < viewport) {
          scrollView.scrollTo(0, Math.max(0, labelTop));
        }
        super.focusRowItem(rowIndex, itemIndex);
      }
    }
  }

  @Override public final void setCatalog(
      ArrayList<MediaItem> shelfMovies, ArrayList<MediaItem> topMovies,
      ArrayList<MediaItem> series, ArrayList<MediaItem> kids) {
    dataLoaded = true;
    super.setCatalog(shelfMovies, topMovies, series, kids);
    RowHolder top = rows.get(3);
    if (top.items.isEmpty()) {
      // Fill the Top 10 row with movies not already shown in the hero or the other rows.
      HashSet<String> usedTitles = new HashSet<>();
      for (MediaItem item : heroItems) usedTitles.add(Titles.dedupeKey(item.name));
      for (int row : new int[] {0, 1, 2}) {
        for (MediaItem item : rows.get(row).items) usedTitles.add(Titles.dedupeKey(item.name));
      }
      ArrayList<MediaItem> ranked = new ArrayList<>();
      // Ranked from the whole movie catalog, best rated first, within home's scope (topMovies is
      // row 2's list, whose titles are all used already).
      ArrayList<MediaItem> pool = new ArrayList<>(appState.catalogs.getOrDefault("movie", Collections.emptyList()));
      // reversed() makes the order descending on the sort key.
      pool.sort(Comparator.comparingInt(new IntSortKey(2)).reversed());
      for (MediaItem item : pool) {
        // usedTitles.add also removes duplicates within the pool itself; the loop stops at ten
        // picks.
        if (item.type.equals("movie") && currentScope.allows(item.type, item.name, item.categoryIds)
            && usedTitles.add(Titles.dedupeKey(item.name))) {
          ranked.add(item);
          if (ranked.size() == 10) break;
        }
      }
      top.setItems(ranked);
    }
    List<MediaItem> movies = appState.catalogs
        .getOrDefault("movie", Collections.emptyList());
    // With no movies there is nothing to recommend, so the background load is not scheduled.
    if (movies.isEmpty()) { moviesEmpty = true; return; }
    scheduleMovieLoad();
  }

  public final void scheduleMovieLoad() {
    PanelClient client = this.appState;
    List<MediaItem> movies = client.catalogs.getOrDefault(
        "movie", Collections.emptyList());
    // Only one opening-queue job runs at a time; later calls return until loading is cleared.
    if (loading) return;
    // Reuse the existing queue when the movie list has not changed.
    if (movies == lastMovieList && !queuedItems.isEmpty()) {
      fillRecommendationQueue();
      return;
    }
    lastMovieList = movies;
    loading = true;
    // The generation is captured now so results from an older catalog load can be told apart.
    int generation = requestGeneration;
    HashSet<String> exclude = new HashSet<>();
    for (MediaItem item : heroItems) exclude.add(Titles.dedupeKey(item.name));
    // Row 3 (Top 10) is not added to the exclusions.
    for (int row : new int[] {0, 1, 2}) {
      for (MediaItem item : rows.get(row).items) exclude.add(Titles.dedupeKey(item.name));
    }
    loadTask = client.refreshExecutor.submit(
        new DispatchRunnable(this, exclude, movies, generation, 4));
  }

  public final void fillRecommendationQueue() {
    // Keeps at most two recommendations in flight, only while the screen is active.
    while (active && recommendations.size() < 2 && !queuedItems.isEmpty()) {
      MediaItem item = queuedItems.get(rotationIndex++ % queuedItems.size());
      MediaItem current = currentItem();
      // Skips the item the hero already shows; when it is the only queued item the loop ends
      // instead of cycling on it.
      if (current != null && item.id.equals(current.id)) {
        if (queuedItems.size() == 1) break;
        continue;
      }
      Recommendation recommendation = new Recommendation(item);
      recommendations.add(recommendation);
      final int generation = requestGeneration;
      final DispatchRunnable timeout = new DispatchRunnable(this, recommendation, item, generation, 2);
      // Each recommendation gets a 1500 ms timeout on the main handler; the same runnable is
      // handed to the fetch task on the worker pool, and both carry the generation.
      activity.mainHandler.postDelayed(timeout, 1500);
      appState.workerPool.execute(
          new FetchTask(this, item, timeout, recommendation, generation, 2));
    }
    // A commit asked for earlier is retried now that more recommendations may be loaded.
    if (pendingCommit) commitNextRecommendation();
  }

  public final void commitNextRecommendation() {
    Recommendation next = null;
    // Takes the first loaded entry in insertion order, so the oldest ready recommendation is shown
    // first.
    for (Recommendation recommendation : recommendations) {
      if (recommendation.loaded) { next = recommendation; break; }
    }
    if (next == null) {
      // Gives up only when no load is running and the queue is empty; otherwise pendingCommit
      // stays as it was and a later fill call retries.
      if (!loading && queuedItems.isEmpty()) {
        pendingCommit = false;
        heroLabel.setText("");
        activity.showToast("Nenhuma outra recomendação disponível no momento.");
      }
      return;
    }
    MediaItem item = next.item;
    Recommendation old = committedRecommendation;
    committedRecommendation = next;
    recommendations.remove(next);
    pendingCommit = false;
    // Cancels a pending preview and any detail fetch so they cannot redraw the hero over the new
    // item.
    if (pendingPreview != null) activity.mainHandler.removeCallbacks(pendingPreview);
    if (detailFuture != null) detailFuture.cancel(true);
    lastPreviewKey = "";
    // Setting focusedItem makes currentItem and refreshHeroCarousel follow the committed item.
    focusedItem = item;
    currentBackdropUrl = next.backdropUrl;
    heroImage.setImageDrawable(next.placeholder);
    showHero(item, next.detail);
    setActionsEnabled(true);
    scrollView.scrollTo(0, 0);
    // Clears the previous recommendation's Glide target once its image is no longer displayed.
    if (old != null && old.target != null) com.bumptech.glide.Glide.with(activity).clear(old.target);
    Log.i("LumiShortcut", "recommendation committed atomically");
    // Refills so a second recommendation is already loading for the next commit.
    fillRecommendationQueue();
  }

  public final void loadRecommendationDetail(
      Recommendation recommendation, JSONObject detail, int generation) {
    // Drops results for an inactive screen, an older generation, a recommendation already
    // committed or removed, or one that already has detail.
    if (!active || generation != requestGeneration
        || !recommendations.contains(recommendation) || recommendation.detail != null) return;
    MediaItem item = recommendation.item;
    recommendation.detail = detail;
    recommendation.backdropUrl = Details.imageUrl(detail);
    // Falls back to the item's own image when the detail gives no backdrop.
    if (recommendation.backdropUrl.isEmpty()) recommendation.backdropUrl = item.imageUrl;
    recommendation.target = new RecommendationTarget(
        this, scaledWidth(), cardHeight(), generation, recommendation);
    // Loads at scaledWidth()×cardHeight() into the recommendation's own target; if the backdrop
    // fails, the item image is tried with a shorter 4000 ms timeout.
    GlideRequestBuilder request = com.bumptech.glide.Glide.with(activity)
        .load(recommendation.backdropUrl)
        .override(scaledWidth(), cardHeight())
        .centerCrop()
        .set(DecodeOptions.FLAG, Boolean.TRUE)
        .set(DecodeOptions.TIMEOUT, 6000)
        .error(com.bumptech.glide.Glide.with(activity.getApplicationContext())
            .load(item.imageUrl)
            .override(scaledWidth(), cardHeight())
            .centerCrop()
            .set(DecodeOptions.FLAG, Boolean.TRUE)
            .set(DecodeOptions.TIMEOUT, 4000));
    request.into(recommendation.target);
  }

  public final MediaItem currentItem() {
    // An explicitly focused or committed item wins over the carousel position.
    if (focusedItem != null) return focusedItem;
    return heroItems.isEmpty() ? null : heroItems.get(heroIndex);
  }

  public final void showFocusedItem() {
    MediaItem item = currentItem();
    if (item == null) return;
    // A committed recommendation keeps its own detail and backdrop.
    if (committedRecommendation != null && committedRecommendation.item == item) {
      currentBackdropUrl = committedRecommendation.backdropUrl;
      showHero(item, committedRecommendation.detail);
      setActionsEnabled(true);
      return;
    }
    PanelClient client = this.appState;
    // Draws with whatever info the client already has, so the hero updates immediately.
    JSONObject cached = client.getVodInfo(item);
    showHero(item, cached);
    setActionsEnabled(true);
    String key = item.type + ":" + item.id;
    // Schedules a fetch only when nothing is cached and the item differs from the last one
    // scheduled; 220 ms of debounce means quick focus moves cancel the earlier request.
    if (client.getCachedInfo(item) == null && !key.equals(lastPreviewKey)) {
      lastPreviewKey = key;
      if (pendingPreview != null) activity.mainHandler.removeCallbacks(pendingPreview);
      pendingPreview = new PreviewLoader(this, item, 0);
      activity.mainHandler.postDelayed(pendingPreview, 220);
    }
  }

  @Override public final void showHero(MediaItem item, JSONObject info) {
    super.showHero(item, info);
    heroLabel.setText("");
    String quality = "";
    ArrayList<String> parts = new ArrayList<>();
    // Builds a line such as "2021  |  Drama  |  95 min  |  FHD  |  ★ 7.5", leaving out empty parts
    // except quality.
    String year = HomeScreen.formatYear(item, info);
    String genre = HomeScreen.firstStringField(info, "genre");
    String runtime;
    try {
      runtime = RuntimeFormat.format(new JSONObject().put("info", info));
      if (runtime.isEmpty()) {
        String minutes = HomeScreen.firstStringField(info, "episode_run_time", "runtime");
        // Accepts only a positive whole number without leading zeros: "95" becomes "95 min", while
        // "0" or "095" are dropped.
        if (minutes.matches("[1-9][0-9]*")) {
          runtime = minutes.concat(" min");
        }
      }
    } catch (JSONException e) {
      runtime = "";
    }
    String declaredQuality = HomeScreen.firstStringField(info, "quality", "video_quality");
    if (!declaredQuality.isEmpty()) {
      quality = declaredQuality;
    } else {
      JSONObject video = info.optJSONObject("video");
      int height = video == null ? 0 : video.optInt("height", 0);
      if (height > 0) {
        // Buckets by pixel height: 2160 and up is 4K, 1080 is FHD, 720 is HD, anything lower SD; a
        // 1440 height gives FHD.
        if (height >= 2160) {
          quality = "4K";
        } else if (height >= 1080) {
          quality = "FHD";
        } else if (height >= 720) {
          quality = "HD";
        } else {
          quality = "SD";
        }
      } else {
        // Fall back to a quality tag in the title.
        Matcher matcher = Pattern.compile("(?i)\\b(4K|UHD|FHD|HD|SD|1080p|720p)\\b")
            .matcher(item.name);
        if (matcher.find()) {
          quality = matcher.group(1).toUpperCase(Locale.ROOT);
        }
      }
    }
    String rating = HomeScreen.formatRating(info);
    if (!year.isEmpty()) parts.add(year);
    // Only the first of comma-separated genres is shown: "Drama, Crime" gives "Drama".
    if (!genre.isEmpty()) parts.add(genre.split(",")[0].trim());
    if (!runtime.isEmpty()) parts.add(runtime);
    // Quality always appears, defaulting to "HD" when nothing else is found.
    parts.add(!quality.isEmpty() ? quality : "HD");
    if (!rating.isEmpty()) parts.add("\u2605 ".concat(rating));
    String meta = TextUtils.join("  |  ", parts);
    SpannableString styled = new SpannableString(meta);
    int star = meta.indexOf("\u2605");
    // Colors only the star character, not the rating number after it.
    if (star >= 0) {
      styled.setSpan(new ForegroundColorSpan(0xFFFFD239), star, star + 1, 0);
    }
    heroMeta.setText(styled);
  }

  @Override public final void refreshHeroCarousel() {
    // A focused item takes precedence over the base carousel.
    if (focusedItem == null) super.refreshHeroCarousel();
    else showFocusedItem();
  }

  @Override public final void loadBackdrop(String url) {
    // Marks the hero image as not ready before the new load; the current drawable is kept as
    // placeholder so the old backdrop stays until the new one decodes.
    heroImage.setTag(com.eppicinema.tv.R.id.home_image_ready, Boolean.FALSE);
    com.bumptech.glide.Glide.with(activity).load(url)
        .placeholder(heroImage.getDrawable())
        .error(new CinemaLogoDrawable(true))
        .override(scaledWidth(), cardHeight()).centerCrop()
        .set(DecodeOptions.FLAG, Boolean.TRUE)
        .set(DecodeOptions.TIMEOUT, 6000)
        .listener(new PosterLoadListener(heroImage))
        .into(heroImage);
  }

  @Override public final void bindCard(
      CardHolder holder, RowHolder row, int column) {
    super.bindCard(holder, row, column);
    View border = holder.borderView;
    ImageView image = holder.poster;
    MediaItem item = row.items.get(column);
    FrameLayout card = (FrameLayout) holder.itemView;
    ViewGroup.MarginLayoutParams cardParams = (androidx.recyclerview.widget.RecyclerView.LayoutParams) card.getLayoutParams();
    // Ranked rows use wider cards to leave room on the left for the rank badge.
    cardParams.width = scaledPx(row.ranked ? 283 : 205);
    cardParams.height = scaledPx(286);
    cardParams.rightMargin = scaledPx(16);
    card.setLayoutParams(cardParams);
    // Reset the card decoration set by the base class; the border view marks focus.
    card.setClipToOutline(false);
    card.setOutlineProvider(null);
    card.setStateListAnimator(null);
    card.setScaleX(1f);
    card.setScaleY(1f);
    card.setBackgroundColor(0);
    card.setForeground(new RoundRectStateDrawable(scaledPx(2), false, true));
    holder.titleLabel.setVisibility(View.GONE);
    holder.rankLabel.setVisibility(View.GONE);
    holder.infoLabel.setVisibility(View.GONE);
    // Recycled holders already carry the badge, found by tag; it is created only once per card, at
    // index 0 so the poster draws over it.
    RankBadge rank = (RankBadge) card.findViewWithTag("reference-rank");
    if (rank == null) {
      rank = new RankBadge(activity);
      rank.setTag("reference-rank");
      card.addView(rank, 0, new FrameLayout.LayoutParams(
          scaledPx(108), scaledPx(240), Gravity.BOTTOM | Gravity.LEFT));
      // The ring is set only when the badge is first created, so reused holders keep it.
      GradientDrawable ring = new GradientDrawable();
      ring.setColor(0);
      ring.setStroke(scaledPx(2), 0xFFFFFFFF);
      border.setBackground(ring);
    }
    // Rank is 1-based from the column, and the badge is shown only in ranked rows.
    rank.rank = column + 1;
    rank.setVisibility(row.ranked ? View.VISIBLE : View.GONE);
    rank.invalidate();
    FrameLayout.LayoutParams imageParams =
        new FrameLayout.LayoutParams(scaledPx(190), scaledPx(282));
    // Ranked posters start at x 88, overlapping the 108-wide badge so its numeral peeks out on the
    // left.
    imageParams.leftMargin = scaledPx(row.ranked ? 88 : 4);
    imageParams.topMargin = scaledPx(2);
    image.setLayoutParams(imageParams);
    image.setVisibility(View.VISIBLE);
    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
    image.setBackgroundColor(0xFF111111);
    image.setTag(com.eppicinema.tv.R.id.home_image_ready, Boolean.FALSE);
    com.bumptech.glide.Glide.with(activity).load(item.imageUrl)
        .override(scaledPx(190), scaledPx(282))
        .fitCenter()
        .placeholder(new ColorDrawable(0xFF242424))
        .error(new CinemaLogoDrawable(true))
        .set(DecodeOptions.TIMEOUT, 6000)
        .listener(new PosterLoadListener(image))
        .into(image);
    // The border copies the poster's size and margins so the ring frames the image exactly.
    border.setLayoutParams(new FrameLayout.LayoutParams(imageParams));
    card.setOnFocusChangeListener(
        new CardFocusListener(this, row, column, item));
  }

  @Override public final void layoutFocusLinks() {
    // Returns until buildLayout has created the header posters, the Top 10 row and the buttons.
    if (posterViews.isEmpty() || rowList == null || playButton == null) return;
    linkFocus(playButton, posterViews.get(1), trailerButton, posterViews.get(0), rowList);
    linkFocus(trailerButton, playButton, infoButton, posterViews.get(0), rowList);
    // Info links to itself where play and trailer link to the next button, so focus stops at the
    // last button.
    linkFocus(infoButton, trailerButton, infoButton, posterViews.get(0), rowList);
  }

  @Override public final int scaledWidth() {
    // Image loads are capped at 1280 px wide whatever the screen scale.
    return Math.min(1280, scaledPx(1022));
  }

  @Override public final int cardHeight() {
    // Keeps the hero's 1022:540 aspect; 1022 gives 540, and the 1280 cap gives 676.
    return Math.round(scaledWidth() * 540f / 1022f);
  }

  @Override public final void focusFirst() {
    // The first Top 10 card is the default focus target.
    focusRowItem(3, 0);
  }

  @Override public final float horizontalScale() {
    return uiScale();
  }

  @Override public final void placeView(
      FrameLayout parent, View view, float x, float y, float width, float height) {
    super.placeView(parent, view, x, y, width, height);
    // Only views placed straight on the root layout get the offset; others sit inside topFrame,
    // which is already centered. A 1920-wide screen at scale 1 adds (1920 − 1672) / 2 = 124 px.
    if (parent == this.activity.rootLayout) {
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
      int screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
      params.leftMargin += Math.max(0, (screenWidth - scaledPx(1672)) / 2);
      view.setLayoutParams(params);
    }
  }

}
