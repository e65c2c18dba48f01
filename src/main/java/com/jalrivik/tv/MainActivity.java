/*
 * Runs every screen of the TV app inside this one activity by swapping view trees rather than
 * starting new activities. switchScreen tears down the current screen: it runs primaryAction,
 * cancels background work, calls clearScreen and bumps navigationGeneration. It can first push a
 * ScreenState snapshot onto backStack, which onBackPressed later pops to restore the old root,
 * actions, scroll positions and focus. Background loads go through fetchInBackground and
 * fetchProgramGuide, which hand the current navigationGeneration (and, for guides, requestId) to
 * the submitted task. startPlayback builds a fresh player and its overlays, while clearScreen
 * releases them and stores the watch position. dispatchKeyEvent gives remote keys to the VOD
 * controls first, then to the live overlay, then to player-wide channel keys.
 */
package com.jalrivik.tv;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Objects;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionButton;
import unnamed.ActivationFlow;
import unnamed.ActivityAction;
import unnamed.ActivitySupport;
import unnamed.AmbientView;
import unnamed.AnalyticsCollector;
import unnamed.AppBootstrap;
import unnamed.ClippingConfigurationBuilder;
import unnamed.AppLog;
import unnamed.Assertions;
import unnamed.AudioFocusController;
import unnamed.BackgroundCall;
import unnamed.BackgroundView;
import unnamed.BufferAllocator;
import unnamed.BufferConfig;
import unnamed.Callback;
import unnamed.CatalogFragment;
import unnamed.ClickAction;
import unnamed.ClickForwarder;
import unnamed.ClickHandler;

import unnamed.CollectorConsumer;
import unnamed.ColorTheme;
import unnamed.Comparators;
import unnamed.ConfigColors;
import unnamed.DebouncedWatcher;
import androidx.media3.extractor.DefaultExtractorsFactory;
import unnamed.DetailsCallback;
import unnamed.DialogContext;
import unnamed.Dimens;
import unnamed.DialogAction;
import unnamed.DispatchRunnable;
import unnamed.EditorActionHandler;
import unnamed.LruCache;
import unnamed.EpgCallback;
import unnamed.EpgLoadTask;
import unnamed.ErrorNotifier;
import unnamed.FixedSupplier;
import unnamed.FocusColorListener;
import unnamed.FocusScrollView;
import unnamed.FontLoader;
import com.google.common.collect.ImmutableList;
import unnamed.GlyphDrawable;
import unnamed.GridKeyListener;
import unnamed.HomeScreen;
import unnamed.RecommendationHomeScreen;
import unnamed.HttpSourceFactory;
import unnamed.IconDrawable;
import androidx.media3.datasource.DefaultDataSource;
import unnamed.Details;
import unnamed.InputField;
import unnamed.IntroAction;
import unnamed.IntroLoadCallback;
import unnamed.IntroPlayerListener;
import androidx.media3.common.MediaMetadata;
import unnamed.JsonUtils;
import unnamed.KeyHandler;
import unnamed.LambdaInterceptor;
import unnamed.LazyValueKey;
import unnamed.ListenerSet;
import unnamed.LiveChannelOverlay;
import unnamed.LiveTicker;
import unnamed.LiveTvScreen;
import unnamed.LoadTask;
import unnamed.LoadingToggle;
import unnamed.LoginFocusListener;
import unnamed.LoginView;
import unnamed.LoginLayoutListener;
import unnamed.LoginSubmit;
import unnamed.LoginTask;
import unnamed.LogoView;
import unnamed.MediaItem;
import unnamed.MovieAction;
import unnamed.OverlayPanel;
import unnamed.OverlayScreen;
import unnamed.PanelClient;
import unnamed.PasswordKeyListener;
import unnamed.PinCallback;
import unnamed.PlayAction;

import unnamed.PlaybackListener;
import androidx.media3.exoplayer.util.EventLogger;
import unnamed.PlaybackProperties;
import unnamed.PlayerBuilder;
import unnamed.PlayerClickAction;
import unnamed.PlayerPreviewLayout;
import unnamed.PlayerReleaser;
import androidx.media3.ui.PlayerView;
import unnamed.ProfileLoadTask;
import unnamed.QrData;
import unnamed.QueryKeyListener;
import unnamed.ReceiverCallback;
import unnamed.RendererFactory;

import unnamed.RestoreFocusListener;
import unnamed.ResultCallback;
import unnamed.RoundRectStateDrawable;
import unnamed.SameItemPredicate;
import unnamed.ScaledLayoutListener;
import unnamed.ActivityCallback;
import unnamed.ScreenScale;
import unnamed.ScreenState;
import unnamed.SearchAction;
import unnamed.SearchAdapter;
import unnamed.SearchControlAction;
import unnamed.SearchKeyAction;
import unnamed.SearchScreen;
import unnamed.SelectorDrawable;
import unnamed.SeriesAction;
import unnamed.SeriesDetails;
import unnamed.SeriesDetailsView;
import unnamed.SeriesLoadCallback;
import unnamed.SeriesScrollHandler;
import unnamed.MainActivityTask;
import unnamed.SplashView;
import unnamed.StartupCallback;
import unnamed.StatusWatcher;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import unnamed.StyledTextView;
import unnamed.ToastHelper;
import unnamed.PayloadDispatchRunnable;
import androidx.media3.common.TrackSelectionParameters;
import unnamed.Translations;
import unnamed.UpdateTask;
import unnamed.UrlBuilder;
import unnamed.VideoPlayer;
import unnamed.ViewAction;
import unnamed.ViewController;
import androidx.core.widget.TextViewCompat;
import unnamed.VodControls;

public final class MainActivity extends Activity
{
    public static final ActivityCallback NO_OP_CALLBACK = new ActivityCallback(0);
    /**
     * Taken from the Application in onCreate; it holds the preferences, catalogs, history,
     * executors and HTTP client that nearly every method below reads.
     */
    public PanelClient dataRepository;
    /**
     * Posts work onto the UI thread; onDestroy removes every callback and message queued on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * ScreenState snapshots, the newest on top (push and pop work at the head). switchScreen
     * pushes one when asked to remember the screen, onBackPressed pops one, and goBack trims it
     * down to the home entry.
     */
    public final ArrayDeque backStack = new ArrayDeque<>();
    /** Catalog sections shown, newest last; a section's late results apply only while it is on top. */
    public final ArrayList<ViewController> contentStack = new ArrayList<>();
    /** The classic header's sidebar, shown while no other header is active. */
    public View classicSidebar;
    public View activeHeader;
    /**
     * Replaced by a new FrameLayout on every switchScreen and swapped back from a ScreenState on
     * Back, so references to an older root go stale after navigation.
     */
    public FrameLayout rootLayout;
    /**
     * Vertical column inside rootLayout where screen builders add their views; switchScreen gives
     * it default padding that several screens reset to zero.
     */
    public LinearLayout contentLayout;
    public OverlayScreen overlayScreen;
    public SearchScreen searchScreen;
    public HomeScreen homeScreen;
    /**
     * Screen key compared across the class ("home", "login", "player", "live", "search", "splash",
     * "sync", "intro" and others); it changes only through switchScreen or a back-stack restore.
     */
    public String currentScreen = "";
    /**
     * Item last handed to startPlayback. clearScreen does not null it, which lets onStart restart
     * it and moveSelection step from it after the player is gone.
     */
    public MediaItem currentItem;
    /**
     * Neighbours for moveSelection; playItem fills it with the catalog of the same type, and
     * episodes get theirs from a background load.
     */
    public List playlist = new ArrayList<>();
    public VideoPlayer player;
    public PlayerView playerView;
    public FrameLayout playerContainer;
    public StyledTextView titleView;
    /**
     * Milliseconds into the current item; set by startPlayback and refreshed by clearScreen just
     * before the player is released.
     */
    public long resumePosition = 0L;
    public LiveTvScreen liveGuide;
    /**
     * Guide entries for the live channel now playing; clearScreen drops them, and refreshLiveEpg
     * reads them.
     */
    public JSONArray epgData;
    public VodControls playerOverlay;
    public LiveChannelOverlay epgOverlay;
    public LiveTicker liveTicker;
    public PlayerPreviewLayout playerLayoutListener;
    /**
     * True while the live preview is expanded to full screen by toggleFocusMode; isLivePlayback
     * treats that state as not being the guide preview.
     */
    public boolean inFocusMode = false;
    /**
     * Id of the view focused before entering focus mode, looked up again on leaving; 0 when
     * nothing had focus.
     */
    public int savedFocusId = 0;
    /**
     * Set by onStop and consumed once by onStart, so work is only replayed after the activity was
     * really stopped.
     */
    public boolean needsRestart = false;
    /**
     * Bumped on each screen switch, back restore, stop and destroy; background tasks get the value
     * from when they were submitted.
     */
    public int navigationGeneration = 0;
    public int retryCount = 0;
    /**
     * Wall-clock millis before which requireParentalPin refuses to show the PIN prompt.
     */
    public long pinLockoutUntil = 0L;
    /**
     * Wall-clock millis up to which restricted items play without asking for the PIN (see
     * guardedRun).
     */
    public long parentalUnlockTime = 0L;
    /**
     * Future of the most recent fetchInBackground job; cancelled on screen changes, Back and
     * onStop.
     */
    public Future pendingRequest;
    /**
     * The one guide load in flight; a new fetchProgramGuide or clearScreen cancels it.
     */
    public Future epgRequest;
    /**
     * Bumped by clearScreen and by fetchProgramGuide, and passed to guide and episode loads along
     * with their results.
     */
    public int requestId;
    /**
     * HTTP call cancelled when the screen switches or the activity stops.
     */
    public okhttp3.Call pendingTask;
    /**
     * Runs when the current screen is left (switchScreen, onBackPressed, onStop); screens set it
     * after switchScreen, because switchScreen clears it.
     */
    public Runnable primaryAction;
    /**
     * Runs when a screen comes back, from the back stack or after onStart. On the intro screen
     * Back runs it in place of navigation.
     */
    public Runnable secondaryAction;
    /**
     * Login step replayed by onStart when a login was in progress at the moment the activity
     * stopped.
     */
    public LoginTask pendingLoginRetry;
    /**
     * Checked with pendingLoginRetry in onStart; showLogin and showLoginError reset it to false.
     */
    public boolean loginRequested;
    public boolean reservedFlag;
    public TextView reservedLabel;
    /**
     * Posted 10 s after onCreate and after each restart in onStart, and removed in onStop.
     */
    public final UpdateTask delayedHideTask = new UpdateTask(this, 5);

    /**
     * Static so a worker thread can call it with an explicit activity. It finds the series by id
     * in the "series" catalog, reads its episodes object keyed by season, and flattens the seasons
     * into one list of episode items. It posts that list to the UI thread along with requestId and
     * target. An unknown id or a missing "episodes" object returns with nothing posted, and any
     * exception is swallowed, so the caller never gets a result in those cases either.
     */
    public static void loadEpisodes(final MainActivity activity, final String seriesId, final int requestId, final MediaItem target) {
        try {
            MediaItem selected = null;
            // Linear scan of the series catalog; the first item whose id matches wins, and an
            // absent catalog is treated as empty.
            for (MediaItem item : (List<MediaItem>) activity.dataRepository.catalogs.getOrDefault("series", Collections.EMPTY_LIST)) {
                if (item.id.equals(seriesId)) {
                    selected = item;
                    break;
                }
            }
            if (selected == null) return;
            JSONObject episodes = activity.dataRepository.getSeriesInfo(selected).optJSONObject("episodes");
            if (episodes == null) return;
            final List seasons = new ArrayList<>();
            // Collects the season keys of the episodes object into seasons so they can be sorted;
            // JSONObject key order is not reliable.
            episodes.keys().forEachRemaining(new CollectorConsumer(seasons, 1));
            // The season order comes from Comparators(11); episodes inside a season keep the order
            // of the JSON array.
            seasons.sort(new Comparators(11));
            final List parsed = new ArrayList<>();
            for (String season : (List<String>) seasons) {
                final JSONArray episodeList = episodes.optJSONArray(season);
                // A season whose value is not an array is skipped instead of ending the whole
                // load.
                if (episodeList == null) continue;
                for (int index = 0; index < episodeList.length(); index++) {
                    final JSONObject episodeData = episodeList.getJSONObject(index);
                    // Writes the series id, name, category and season key into each episode's JSON
                    // before wrapping it, so every episode item carries what it needs to name and
                    // find its series.
                    episodeData.put("series_id", selected.id).put("series_name", selected.name).put("category_id", selected.categoryId).put("season", season);
                    parsed.add(new MediaItem("episode", episodeData));
                }
            }
            // Only the UI thread may touch views, so the parsed list goes through mainHandler
            // together with requestId and target.
            activity.mainHandler.post(new DispatchRunnable(activity, requestId, target, parsed, 8));
        }catch (final Exception exception){}
    }

    /**
     * Walks the tree depth first and sets the enabled state of Buttons only; the flag is inverted,
     * so true disables them. Other views, and ViewGroups themselves, keep their state.
     */
    public static void setEnabledRecursive(final View root, final boolean disabled) {
        if (root instanceof Button) {
            root.setEnabled(!disabled);
        }
        if (root instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) root;
            for (int index = 0; index < group.getChildCount(); index++) {
                setEnabledRecursive(group.getChildAt(index), disabled);
            }
        }

    }

    /**
     * Turns a rectangle given as fractions of a reference size into pixel layout params. For
     * example, with a 1920×1080 reference, left 0.1 and width 0.5 give a 192 px left margin and a
     * 960 px width. A ScaledLayoutListener with the same fractions is then attached to the parent;
     * each call adds one more listener.
     */
    public static void addScaledView(final FrameLayout parent, final View child, final float leftPercent, final float topPercent, final float widthPercent, final float heightPercent, final int referenceWidth, final int referenceHeight) {
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round((float) referenceWidth * widthPercent), Math.round((float) referenceHeight * heightPercent));
        params.leftMargin = Math.round((float) referenceWidth * leftPercent);
        params.topMargin = Math.round((float) referenceHeight * topPercent);
        parent.addView(child, params);
        parent.addOnLayoutChangeListener(new ScaledLayoutListener(child, widthPercent, heightPercent, leftPercent, topPercent));
    }

    /**
     * Tears down everything tied to the current screen's playback: the live ticker, guide request,
     * overlays, player, player view and preview layout. Each block null-checks, so a second call
     * only bumps requestId and resets the flags again. The player's position is read and saved
     * before it is released.
     */
    public final void clearScreen() {
        if (liveTicker != null) {
            // Marks the ticker stopped before cancelling its updates and unhooking it from the
            // player, so a callback already running sees it as stopped.
            liveTicker.stopped = true;
            liveTicker.cancelUpdates();
            ((VideoPlayer) liveTicker.player).removeListener(liveTicker);
            liveTicker = null;
        }
        // Bumping requestId here changes the id that guide results were sent with, even when no
        // guide request is cancelled below.
        ++requestId;
        if (epgRequest != null) {
            // cancel(true) also interrupts the loader thread if it is already running.
            epgRequest.cancel(true);
            epgRequest = null;
        }
        if (epgOverlay != null) {
            epgOverlay.release();
            epgOverlay = null;
        }
        if (playerOverlay != null) {
            final View view = playerOverlay.rootLayout;
            // The controls are locked before their update task and player listener go, so nothing
            // re-shows them while they are being removed.
            playerOverlay.controlsLocked = true;
            playerOverlay.activity.mainHandler.removeCallbacks(playerOverlay.updateTask);
            playerOverlay.player.removeListener(playerOverlay.playerListener);
            if (playerOverlay.popup != null) {
                final DialogContext statusDialog = playerOverlay.popup;
                // onDismiss is cleared first, so dismissing the popup here does not run the
                // handler meant for a user dismissal.
                statusDialog.onDismiss = null;
                statusDialog.dialog.dismiss();
                playerOverlay.popup = null;
            }
            // The overlay root is detached only if it is still attached; removeView on a null
            // parent would fail.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            playerOverlay = null;
        }
        if (player != null) {
            if (currentItem != null) {
                // Position is read while the player is alive and saved with the duration under the
                // session key; currentItem stays set so onStart can resume from resumePosition.
                resumePosition = player.getCurrentPosition();
                dataRepository.history.savePosition(dataRepository.sessionKey, currentItem, resumePosition, player.getDuration());
            }
            player.release();
            player = null;
        }
        if (playerView != null) {
            // Detaches the view from the released player before removing it from its parent.
            playerView.setPlayer(null);
            if (playerView.getParent() != null) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            playerView = null;
        }
        if (playerLayoutListener != null) {
            final PlayerPreviewLayout listener = playerLayoutListener;
            final FrameLayout source = listener.rootLayout;
            listener.detached = true;
            final ViewTreeObserver observer = listener.observer;
            // The observer captured when the preview was attached may have died since; in that
            // case the listener is removed through the root's current observer.
            if (observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(listener);
            } else if (source.getViewTreeObserver().isAlive()) {
                source.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
            source.removeView(listener.playerView);
            playerLayoutListener = null;
        }
        // Focus mode is reset without collapsing anything, since the preview layout it relied on
        // was just removed.
        inFocusMode = false;
        epgData = null;
    }

    /**
     * Shows the login form with a disabled-account message. It does nothing if the account screen
     * already shows its tagged error view, so repeated signals do not rebuild the screen.
     */
    public final void showAccountDisabled() {
        if (currentScreen.equals("account") && rootLayout.findViewWithTag("account-error") != null) {
            return;
        }
        showLogin("");
        // The message is shown after showLogin has rebuilt the screen, so it lands on the new
        // layout.
        new ActivitySupport(this, 0).showAccountMessage("Conta desativada. Fale com o suporte.");
    }

    /**
     * Refreshes the now/next text and progress for the live channel from epgData at the current
     * time in Unix seconds. The guide screen is updated only while it is the current screen, and
     * the fullscreen overlay is updated whenever it exists. Nothing happens unless the item
     * playing is live.
     */
    public final void refreshLiveEpg() {
        if (currentItem != null && currentItem.type.equals("live")) {
            // JsonUtils picks the current and next programme out of epgData for the given second
            // and supplies the time range and progress shown below.
            final JsonUtils epg = new JsonUtils(epgData, System.currentTimeMillis() / 1000L);
            if (liveGuide != null && currentScreen.equals("live")) {
                final LiveTvScreen guide = liveGuide;
                final LruCache cache = guide.scheduleCache;
                final MainActivity owner = guide.activity;
                guide.timeLabel.setText(epg.timeRange());
                final TextView nowView = guide.infoLabel;
                final StringBuilder builder = new StringBuilder("Agora: ");
                final JSONObject current = epg.current;
                // Programme titles go through decodeBase64IfValid; a missing programme or title
                // shows the unavailable text instead.
                nowView.setText(builder.append(current == null ? "Programação indisponível"
                        : PanelClient.decodeBase64IfValid(current.optString("title", "Programação indisponível"))).toString());
                final JSONObject next = epg.next;
                guide.durationLabel.setText(next != null ? PanelClient.decodeBase64IfValid(next.optString("title", "Programação indisponível"))
                        : "Programação indisponível");
                guide.progressBar.setProgress(epg.progress());
                // The progress bar gets visibility code 0 when there is a current programme and
                // code 4 when there is none.
                guide.progressBar.setVisibility(current != null ? 0 : 4);
                final MediaItem playing = guide.previewItem;
                // Caching needs both a channel in preview and guide data; without either, the
                // per-channel cache is left alone.
                if (playing != null && owner.epgData != null) {
                    JSONArray jsonArray = (JSONArray) cache.get(playing.id);
                    // Keep the cached guide only when it is longer and still covers the current program
                    if (jsonArray == null || jsonArray.length() <= owner.epgData.length() || !PanelClient.hasCurrentProgram(jsonArray)) {
                        // For example, a cached guide of 40 entries that still covers now is kept
                        // against epgData of 30; a cached guide of 20 is replaced.
                        jsonArray = owner.epgData;
                    }
                    // The cache gets an entry for the previewed channel on every pass through this
                    // block, either the kept guide or epgData.
                    cache.put(guide.previewItem.id, jsonArray);
                    final MediaItem selected = guide.selectedChannel;
                    // The schedule is redrawn only when the channel selected in the list is the
                    // one in preview; a different selection keeps its own schedule.
                    if (selected != null && selected.id.equals(guide.previewItem.id)) {
                        guide.renderSchedule(guide.selectedChannel, jsonArray);
                    }
                }
            }
            if (epgOverlay != null) {
                epgOverlay.showProgram(epg);
            }
        }
    }

    /**
     * Horizontal row (orientation 0) with children centred vertically; screen builders use it for
     * key rows, button rows and headers.
     */
    public final LinearLayout createRow() {
        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(0);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        return layout;
    }

    /**
     * Builds the search screen on a fixed design canvas: every ScreenScale.px and place call takes
     * design pixels that are scaled to the display. It lays out a query field, a 6×6
     * letter-and-digit keyboard, a three-key control row, six category shortcuts and a five-column
     * results grid. Then it loads recent searches, attaches the key and text listeners, and
     * focuses the first key. The screen is remembered on the back stack, so Back returns to the
     * screen before it.
     */
    public final void buildSearchScreen() {
        final SearchScreen screen = new SearchScreen(this);
        searchScreen = screen;
        final MainActivity activity = screen.activity;
        // switchScreen runs the old screen's teardown and clears both actions, so the search
        // actions must be assigned after it.
        activity.switchScreen("search", true);
        // Removes the background and ambient layers that switchScreen added, so the search screen
        // draws on its own flat colour.
        activity.rootLayout.removeAllViews();
        activity.rootLayout.setBackgroundColor(-15132391);
        final FrameLayout container = screen.container = new FrameLayout(activity);
        final ViewGroup root = activity.rootLayout;
        // The container is 1672×941 design pixels, centred by gravity 17, and all coordinates
        // below are relative to it.
        final int containerWidth = ScreenScale.px(activity, 1672.0f);
        final int containerHeight = ScreenScale.px(activity, 941.0f);
        root.addView(container, new FrameLayout.LayoutParams(containerWidth, containerHeight, 17));
        // The primary action runs when search is left and the secondary one when it is restored by
        // Back.
        activity.primaryAction = new SearchAction(screen, 0);
        activity.secondaryAction = new SearchAction(screen, 3);
        (screen.queryView = activity.createInputField("Buscar", false)).setTag("search-query");
        screen.queryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScale.px(activity, 23.0f));
        screen.queryView.setPadding(ScreenScale.px(activity, 5.0f), 0, ScreenScale.px(activity, 5.0f), 0);
        screen.queryView.setTextColor(-1);
        screen.queryView.setHintTextColor(-7829368);
        screen.queryView.setBackgroundColor(-15132391);
        // The system keyboard stays hidden; text comes from the on-screen key grid.
        screen.queryView.setShowSoftInputOnFocus(false);
        screen.place(screen.queryView, 144.0f, 48.0f, 332.0f, 46.0f);
        (screen.keyboard = activity.createVerticalLayout()).setTag("search-keyboard");
        screen.place(screen.keyboard, 140.0f, 110.0f, 340.0f, 346.0f);
        screen.keyboard.removeAllViews();
        final ArrayList letterKeys = screen.letterKeys;
        letterKeys.clear();
        // Six rows of six: 26 letters and 10 digits, so letterKeys holds 36 buttons indexed row by
        // row.
        final String[] rows = {"abcdef", "ghijkl", "mnopqr", "stuvwx", "yz0123", "456789"};
        for (int i = 0; i < 6; ++i) {
            final String row = rows[i];
            final ViewGroup rowLayout = activity.createRow();
            for (int j = 0; j < row.length(); ++j) {
                final String letter = row.substring(j, j + 1);
                final View key = screen.createKey(letter, new SearchKeyAction(screen, letter, 0));
                key.setTag("key-".concat(letter));
                key.setContentDescription("Letra ".concat(letter));
                final int keyHeight = ScreenScale.px(activity, 50.0f);
                // Width 0 with weight 1 makes the six keys of a row share its width equally.
                final ViewGroup.MarginLayoutParams keyParams = new LinearLayout.LayoutParams(0, keyHeight, 1.0f);
                keyParams.setMargins(ScreenScale.px(activity, 3.0f), ScreenScale.px(activity, 3.0f), ScreenScale.px(activity, 3.0f), ScreenScale.px(activity, 3.0f));
                rowLayout.addView(key, keyParams);
                letterKeys.add(key);
            }
            screen.keyboard.addView(rowLayout);
        }
        final LinearLayout controlRow = activity.createRow();
        controlRow.setGravity(Gravity.CENTER);
        ScreenScale.place(screen.activity, screen.container, controlRow, 142.0f, 463.0f, 336.0f, 49.0f);
        final String[] controlLabels = { "Voz", "Espaço", "⌫" };
        final ArrayList controlKeys = screen.controlKeys;
        for (int k = 0; k < 3; ++k) {
            // Key 0 has no text and gets a microphone glyph instead; keys 1 and 2 start from their
            // labels.
            final Button controlButton = screen.createKey((k == 0) ? "" : controlLabels[k], new SearchControlAction(screen, k, 1));
            controlButton.setTag("search-control-" + k);
            controlButton.setContentDescription((k == 2) ? "Apagar letra" : controlLabels[k]);
            if (k == 0) {
                final int iconSize = ScreenScale.px(activity, 21.0f);
                controlButton.setCompoundDrawables(new GlyphDrawable(iconSize, 0, "microphone"), null, null, null);
            }
            if (k == 1) {
                // The space key shows a visible space symbol while its content description stays
                // the spoken word.
                controlButton.setText("␣");
                controlButton.setContentDescription("Espaço");
            }
            // Weights 1, 3 and 1 give the space key three fifths of the row width.
            final float weight = (k == 1) ? 3.0f : 1.0f;
            final ViewGroup.MarginLayoutParams controlParams = new LinearLayout.LayoutParams(0, -1, weight);
            controlParams.setMargins(ScreenScale.px(activity, 3.0f), 0, ScreenScale.px(activity, 3.0f), 0);
            controlRow.addView(controlButton, controlParams);
            controlKeys.add(controlButton);
        }
        final String[] categoryLabels = { "Canais ao vivo", "Comédia", "Documentários", "Animes", "Filmes", "Séries" };
        final String[] categoryKeys = { "live", "comedy", "documentary", "anime", "movie", "series" };
        final ArrayList categoryButtons = screen.categoryButtons;
        for (int l = 0; l < 6; ++l) {
            final String category = categoryKeys[l];
            final Button categoryButton = screen.createKey(UrlBuilder.appendAll(new StringBuilder(), categoryLabels[l], "   ›"), new SearchKeyAction(screen, category, 1));
            categoryButton.setTag(category);
            categoryButton.setTextColor(-4868683);
            categoryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScale.px(activity, 22.0f));
            categoryButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            categoryButton.setPadding(ScreenScale.px(activity, 8.0f), 0, ScreenScale.px(activity, 8.0f), 0);
            final float radius = ScreenScale.px(activity, 2.0f);
            categoryButton.setBackground(new RoundRectStateDrawable(radius, false, true));
            categoryButton.setOnFocusChangeListener(new FocusColorListener(screen, categoryButton, 1));
            // Buttons stack 54 design pixels apart from y 550, for example the third (l = 2) at
            // 658.
            screen.place(categoryButton, 144.0f, l * 54 + 550, 332.0f, 47.0f);
            categoryButtons.add(categoryButton);
        }
        (screen.headingView = screen.createLabel(24, -1, "Recomendado para você")).setTag("search-heading");
        screen.place(screen.headingView, 560.0f, 47.0f, 1010.0f, 42.0f);
        (screen.countView = screen.createLabel(20, -4868683, "")).setTag("search-count");
        screen.countView.setGravity(Gravity.CENTER);
        screen.place(screen.countView, 560.0f, 120.0f, 1070.0f, 80.0f);
        (screen.resultsView = new RecyclerView(activity)).setTag("search-results");
        screen.resultsView.setId(View.generateViewId());
        screen.resultsView.setLayoutManager(new GridLayoutManager(activity, 5));
        screen.resultsView.setItemAnimator(null);
        screen.resultsView.setClipToPadding(false);
        screen.resultsView.setPadding(0, ScreenScale.px(activity, 3.0f), 0, ScreenScale.px(activity, 10.0f));
        final SearchAdapter adapter = new SearchAdapter(screen, 0);
        screen.adapter = adapter;
        // Same guard as RecyclerView.Adapter#setHasStableIds
        if (!adapter.hasObservers()) {
            adapter.setHasStableIds(true);
            screen.resultsView.setAdapter(screen.adapter);
            screen.place(screen.resultsView, 556.0f, 109.0f, 1080.0f, 810.0f);
            screen.countView.bringToFront();
            activity.createRow();
            try {
                // Recent searches are stored as a JSON array of strings; a parse error keeps
                // whatever entries were added before it.
                final JSONArray jsonArray = new JSONArray(activity.dataRepository.prefs.getString("vod_search_recents", "[]"));
                for (int n12 = 0; n12 < jsonArray.length(); ++n12) {
                    screen.recentSearches.add(jsonArray.getString(n12));
                }
            }
            catch (final Exception ex) {}
            final FrameLayout panelContainer = screen.container;
            final SearchAction openAction = new SearchAction(screen, 4);
            final SearchAction closeAction = new SearchAction(screen, 5);
            final MainActivity owner = screen.activity;
            // The voice panel shares the container and gets separate open and close actions.
            screen.voicePanel = new OverlayPanel(owner, panelContainer, true, openAction, closeAction);
            // Each key listener gets its index and a group number (0 letters, 1 controls, 2
            // categories), so D-pad moves can be worked out inside and across the grids.
            for (int n13 = 0; n13 < letterKeys.size(); ++n13) {
                ((Button) letterKeys.get(n13)).setOnKeyListener(new GridKeyListener(screen, n13, 0));
            }
            for (int n14 = 0; n14 < controlKeys.size(); ++n14) {
                ((Button) controlKeys.get(n14)).setOnKeyListener(new GridKeyListener(screen, n14, 1));
            }
            for (int n15 = 0; n15 < categoryButtons.size(); ++n15) {
                ((Button) categoryButtons.get(n15)).setOnKeyListener(new GridKeyListener(screen, n15, 2));
            }
            final TextView queryView = screen.queryView;
            final SearchAction textWatcher = new SearchAction(screen, 6);
            // Typing reaches the search action through DebouncedWatcher rather than on every
            // keystroke.
            queryView.addTextChangedListener(new DebouncedWatcher(activity, textWatcher));
            screen.queryView.setOnEditorActionListener(new EditorActionHandler(screen, 0));
            screen.queryView.setOnKeyListener(new QueryKeyListener(screen, 0));
            screen.showResults();
            ((Button) letterKeys.get(0)).requestFocus();
            return;
        }
        AppLog.fail("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
    }

    /**
     * Loads the guide for item on the guide executor. With showDialog it first opens a loading
     * dialog with a Cancel button and lends it to the fullscreen overlay. Only one guide load runs
     * at a time: the previous future is cancelled and requestId moves on before the new task is
     * submitted with the current generation and id.
     */
    public final void fetchProgramGuide(final MediaItem item, final boolean showDialog) {
        DialogContext statusDialog = null;
        if (showDialog) {
            statusDialog = new DialogContext(this, "EPG · " + item.name);
            statusDialog.messageView.setTag("epg-loading");
            statusDialog.setMessage("Carregando programação...");
            final Dialog dialog = statusDialog.dialog;
            // Cancel is bound to the dialog itself through DialogAction with mode 1.
            statusDialog.addButton("Cancelar", new DialogAction(dialog, 1));
            statusDialog.showFocused(statusDialog.buttonRow.getChildAt(0));
            if (epgOverlay != null) {
                // The overlay gets the dialog so Back in focus mode can be routed to it (see
                // onBackPressed).
                epgOverlay.setDialog(statusDialog);
            }
        }
        final ProfileLoadTask loader = new ProfileLoadTask(this, item, showDialog);
        // Success and failure callbacks get the same dialog, so either outcome can close or update
        // it.
        final EpgCallback onSuccess = new EpgCallback(0, this, item, statusDialog, showDialog);
        final EpgCallback onFailure = new EpgCallback(this, showDialog, statusDialog, item);
        ++requestId;
        if (epgRequest != null) {
            epgRequest.cancel(true);
            epgRequest = null;
        }
        // The id and generation are captured after the bump, so this task carries values newer
        // than any earlier request.
        final int n = requestId;
        final int generation = navigationGeneration;
        epgRequest = dataRepository.epgExecutor.submit(new EpgLoadTask(this, loader, generation, n, onSuccess, onFailure));
    }

    /**
     * Runs job on the worker pool and routes its outcome to onSuccess or onFailure through
     * LoadTask, tagged with the current navigation generation. pendingRequest is overwritten, so
     * later cancellations reach only the newest job.
     */
    public final void fetchInBackground(final BackgroundCall job, final ResultCallback onSuccess, final ResultCallback onFailure) {
        final int generation = navigationGeneration;
        pendingRequest = dataRepository.workerPool.submit(new LoadTask(this, job, generation, onSuccess, onFailure));
    }

    /**
     * Text is localized first; the size goes through setTextSize(float), so it is in sp, and
     * kerning is switched on.
     */
    public final StyledTextView createTextView(final String s, final float n, final int n2) {
        final String localize = localize(s);
        final StyledTextView textView = new StyledTextView(this);
        textView.setText(localize);
        textView.setTextSize(n);
        textView.setTextColor(n2);
        textView.setFontFeatureSettings("kern");
        return textView;
    }

    /**
     * Switches the live preview between its embedded layout and full screen. Entering saves the
     * focused view's id, expands the preview and creates the channel overlay. Leaving releases the
     * overlay, collapses the preview, restores the surface's click behaviour and refocuses the
     * saved view. Nothing happens unless a player, its view and the preview layout all exist.
     */
    public final void toggleFocusMode() {
        if (playerView == null || player == null || playerLayoutListener == null) {
            return;
        }
        if (!inFocusMode) {
            savedFocusId = ((getCurrentFocus() == null) ? 0 : getCurrentFocus().getId());
            playerLayoutListener.setExpanded(true);
            playerView.setResizeMode(0);
            inFocusMode = true;
            playerView.setFocusable(true);
            playerView.setFocusableInTouchMode(true);
            // The window is allowed into the display cutout only while the preview fills the
            // screen.
            setFullscreenCutout(true);
            epgOverlay = new LiveChannelOverlay(this);
            return;
        }
        if (epgOverlay != null) {
            epgOverlay.release();
            epgOverlay = null;
        }
        playerLayoutListener.setExpanded(false);
        playerView.setResizeMode(0);
        playerView.setUseController(false);
        playerView.setShowBuffering(1);
        // inFocusMode must be false before isLivePlayback is asked, because that check fails while
        // focus mode is on.
        inFocusMode = false;
        if (isLivePlayback()) {
            // Back on the guide, the surface is made unclickable so the D-pad stays in the channel
            // list.
            disableSurfaceClicks();
        } else {
            playerView.setOnClickListener(new PlayerClickAction(this, 0));
        }
        setFullscreenCutout(false);
        // The saved id is looked up in the current root; if that view is gone, focus stays where
        // it is.
        final View viewById = rootLayout.findViewById(savedFocusId);
        if (viewById != null) {
            viewById.requestFocus();
        }
    }

    /**
     * Translates a Portuguese UI string from the language preference (default "pt"). Portuguese,
     * or a string missing from the table, comes back unchanged. "es" takes column 1 and any other
     * language column 0, so "en" would read array[0].
     */
    public final String localize(final String s) {
        final String string = dataRepository.prefs.getString("language", "pt");
        final String[] array = Translations.ENTRIES.get(s);
        if (array == null || string.equals("pt")) {
            return s;
        }
        final int n = string.equals("es") ? 1 : 0;
        return array[n];
    }

    /**
     * Calls showAccountMessage with an empty string.
     */
    public final void showBlankMessage() {
        new ActivitySupport(this, 0).showAccountMessage("");
    }

    /**
     * Adds a localized action button, sized to its text and 43 dp tall with small margins, to the
     * end of the row.
     */
    public final void addActionButton(final LinearLayout linearLayout, final String s, final Runnable runnable) {
        final ActionButton button = createActionButton(s, runnable);
        final ViewGroup.MarginLayoutParams linearLayoutParams = new LinearLayout.LayoutParams(-2, ColorTheme.dp(this, 43.0f));
        linearLayoutParams.setMargins(ColorTheme.dp(this, 3.0f), ColorTheme.dp(this, 4.0f), ColorTheme.dp(this, 6.0f), ColorTheme.dp(this, 4.0f));
        linearLayout.addView(button, linearLayoutParams);
    }

    /**
     * Plays the playlist entry n places from the current item, found by id, through guardedRun so
     * restricted items still ask for the PIN. For example, at index 2 of 5, n = 1 plays index 3;
     * at index 4 the target is 5 and a toast says there is no other item. A current item missing
     * from the playlist gives the same toast.
     */
    public final void moveSelection(final int n) {
        if (currentItem == null || playlist.isEmpty()) {
            return;
        }
        int index = 0;
        while (true) {
            if (index >= playlist.size()) {
                index = -1;
                break;
            }
            if (((MediaItem) playlist.get(index)).id.equals(currentItem.id)) {
                break;
            }
            index++;
        }
        final int target = n + index;
        if (index >= 0 && target >= 0 && target < playlist.size()) {
            final MediaItem item = (MediaItem) playlist.get(target);
            guardedRun(item, new PlayAction(this, item, 1));
            return;
        }
        showToast("Não há outro item nesta lista.");
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        // Set only by the live overlay branch; the VOD branch uses consumed instead.
        boolean handled = false;
        if (playerOverlay != null) {
            final VideoPlayer overlayPlayer = playerOverlay.player;
            final int keyCode = keyEvent.getKeyCode();
            boolean consumed;
            // Only key-down events act; key-up events always fall through to the later handlers
            // and to super.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                // Seeks move 10000 ms either way.
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                    playerOverlay.togglePlayPause();
                    consumed = true;
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    overlayPlayer.play();
                    playerOverlay.show();
                    consumed = true;
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    overlayPlayer.setPlayWhenReady(false);
                    playerOverlay.show();
                    consumed = true;
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                    playerOverlay.seekRelative(10000L);
                    playerOverlay.show();
                    consumed = true;
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                    playerOverlay.seekRelative(-10000L);
                    playerOverlay.show();
                    consumed = true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // The first D-pad press only reveals the controls
                    final boolean visible = playerOverlay.visible;
                    playerOverlay.show();
                    // The press is consumed only when the controls were hidden, so once they show
                    // the same keys move focus among the controls.
                    consumed = !visible;
                } else {
                    consumed = false;
                }
            } else {
                consumed = false;
            }
            if (consumed) {
                return true;
            }
        }
        // The live overlay handles keys only while its own menu dialog is not showing; otherwise
        // the dialog gets them through super.
        if (epgOverlay != null) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                final int keyCode = keyEvent.getKeyCode();
                final DialogContext menu = epgOverlay.dialog;
                if (menu == null || !menu.dialog.isShowing()) {
                    // D-pad up and down step to the previous or next playlist item. Only the first press (repeat count 0) steps, but repeats are still
                    // consumed, so holding the key moves one item.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (keyEvent.getRepeatCount() == 0) {
                            epgOverlay.activity.moveSelection(keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1);
                        }
                        handled = true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // A confirm or left/right press is consumed only when it opens the hidden
                        // overlay; once the overlay is up, the same key is passed on.
                        handled = !epgOverlay.visible;
                        epgOverlay.show();
                    }
                }
            }
            if (handled) {
                return true;
            }
        }
        // Channel and track keys work whenever a player exists, after both overlays have had their
        // chance.
        if (player != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT || keyEvent.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_UP) {
                moveSelection(1);
                return true;
            }
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS || keyEvent.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_DOWN) {
                moveSelection(-1);
                return true;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * Sends the user to login when no credentials are stored. Otherwise it shows the splash
     * screen, not remembered on the back stack, and runs the activation flow in the background
     * with its progress bar, a QR data helper and the startup callback for failures.
     */
    public final void loadStartScreen() {
        if (dataRepository.prefs.getString("credentials", "").isEmpty()) {
            showLogin("");
            return;
        }
        switchScreen("splash", false);
        rootLayout.removeAllViews();
        final SplashView splashContent = new SplashView(this);
        rootLayout.addView(splashContent, new FrameLayout.LayoutParams(-1, -1));
        final ProgressBar progressBar = splashContent.progressBar;
        final ActivityAction progress = new ActivityAction(this, progressBar, splashContent, 2);
        final QrData qr = new QrData(12, this, splashContent, progress, false);
        // The success callback receives the splash progress bar and message view, so the outcome
        // can be written onto the splash screen.
        fetchInBackground(new ActivationFlow(this, progress, qr, 3), new ActivationFlow(this, progressBar, splashContent.messageView, 4), new StartupCallback(this, 4));
    }

    /**
     * Builds a localized button with the app's text and padding style; clicks reach runnable
     * through a ClickAction wrapper.
     */
    public final ActionButton createActionButton(final String s, final Runnable runnable) {
        final String localize = localize(s);
        final ActionButton button = new ActionButton(this);
        button.setText(localize);
        button.setTextColor(-328449);
        button.setTextSize(13.0f);
        button.setAllCaps(false);
        button.setPadding(ColorTheme.dp(this, 12.0f), ColorTheme.dp(this, 6.0f), ColorTheme.dp(this, 12.0f), ColorTheme.dp(this, 6.0f));
        ColorTheme.applyButtonStyle(button);
        button.setOnClickListener(new ClickAction(runnable, 4));
        return button;
    }

    /**
     * "live" gets the channel guide screen; every other key becomes a catalog section, with b
     * passed through.
     */
    public final ViewController createContentView(final String s, final boolean b) {
        if (s.equals("live")) {
            return new LiveTvScreen(this);
        }
        return new CatalogFragment(this, s, b);
    }

    /**
     * Vertical column (orientation 1) used as the base container for forms and detail pages.
     */
    public final LinearLayout createVerticalLayout() {
        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(1);
        return layout;
    }

    /**
     * Makes the preview surface ignore clicks and focus, including its children, so the remote
     * keeps driving the guide around it.
     */
    public final void disableSurfaceClicks() {
        playerView.setOnClickListener(null);
        playerView.setClickable(false);
        playerView.setFocusable(false);
        playerView.setFocusableInTouchMode(false);
        playerView.setDescendantFocusability(393216);
    }

    /**
     * Builds the detail page for a series or a movie; both are remembered on the back stack. Each
     * branch lays out views at fixed design coordinates, wires D-pad focus down to a
     * recommendations row, and starts a background refresh that fills in the details later. A
     * series also gets season and episode lists and sets both screen actions. A movie sets only
     * the secondary action, so its primaryAction stays null.
     */
    public final void showItemDetails(final MediaItem item) {
        final boolean isSeries = item.type.equals("series");
        final String watchLabel = "Assistir";
        int index = 0;
        if (isSeries) {
            final SeriesDetailsView seriesView = new SeriesDetailsView(this, item);
            final MediaItem series = seriesView.series;
            final MainActivity owner = seriesView.activity;
            owner.switchScreen("series-detail", true);
            owner.contentLayout.setPadding(0, 0, 0, 0);
            owner.primaryAction = new SeriesAction(seriesView, 0);
            owner.secondaryAction = new SeriesAction(seriesView, 1);
            seriesView.loading = true;
            SeriesDetails loaded;
            try {
                // The series' stored info is wrapped as {"info": …} for SeriesDetails; a
                // JSONException from building it becomes an unchecked IllegalStateException.
                loaded = new SeriesDetails(new JSONObject().put("info", seriesView.appState.getVodInfo(series)), series.imageUrl, series.id, series.name, series.categoryId);
                seriesView.seriesData = loaded;
            } catch (final JSONException cause) {
                throw new IllegalStateException(cause);
            }
            // allEpisodes and episodesBySeason are filled from the loaded seasons only when
            // loading is false; the enable checks further down read allEpisodes.
            final ArrayList episodes = seriesView.allEpisodes;
            final Dimens dimens = seriesView.viewFactory;
            if (!seriesView.loading) {
                final Map seasonMap = new LinkedHashMap<>();
                final ArrayList seasonKeys = loaded.seasons;
                final int size = seasonKeys.size();
                while (index < size) {
                    final String key = (String) seasonKeys.get(index);
                    index++;
                    final ArrayList list = new ArrayList<>();
                    for (final JSONObject jsonObject : loaded.episodesBySeason.get(key)) {
                        list.add(new MediaItem("episode", jsonObject));
                    }
                    seasonMap.put(key, list);
                }
                final LinkedHashMap seasonEpisodes = seriesView.episodesBySeason;
                seasonEpisodes.clear();
                episodes.clear();
                seasonEpisodes.putAll(seasonMap);
                for (final List list : (Collection<List>) seasonEpisodes.values()) {
                    episodes.addAll(list);
                }
            }
            owner.contentLayout.removeAllViews();
            final FocusScrollView scrollView = new FocusScrollView(owner);
            scrollView.setTag("series-detail-scroll");
            scrollView.setFocusable(false);
            scrollView.setFillViewport(true);
            owner.contentLayout.addView(scrollView, new LinearLayout.LayoutParams(-1, -1));
            final LinearLayout linearLayout = owner.createVerticalLayout();
            linearLayout.setPadding(0, 0, 0, dimens.dp(24.0f));
            scrollView.addView(linearLayout, new FrameLayout.LayoutParams(-1, -2));
            final boolean noBackdrop = seriesView.seriesData.backdropUrl.isEmpty();
            final SeriesDetails details = seriesView.seriesData;
            // The backdrop falls back to the cover when the series has no backdrop URL.
            ToastHelper.setBackdrop(owner, noBackdrop ? details.coverUrl : details.backdropUrl);
            (seriesView.contentContainer = new FrameLayout(owner)).setTag("series-detail-ready");
            linearLayout.addView(seriesView.contentContainer, new LinearLayout.LayoutParams(-1, dimens.dp(310.0f)));
            ToastHelper.place(seriesView.contentContainer, new LogoView(owner), seriesView.viewFactory, 48, 5, 155, 48);
            final Button homeButton = seriesView.createButton("Início", "home", new SeriesAction(seriesView, 3));
            final Button backButton = seriesView.createButton("Voltar", "back", new MainActivityTask(owner, 25));
            ToastHelper.place(seriesView.contentContainer, homeButton, seriesView.viewFactory, 1025, 12, 108, 38);
            ToastHelper.place(seriesView.contentContainer, backButton, seriesView.viewFactory, 1148, 12, 105, 38);
            (seriesView.posterView = new ImageView(owner)).setTag("series-poster");
            seriesView.posterView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ToastHelper.place(seriesView.contentContainer, seriesView.posterView, seriesView.viewFactory, 50, 69, 188, 235);
            Glide.with(owner.getApplicationContext()).load(seriesView.seriesData.coverUrl).fitCenter().into(seriesView.posterView);
            final TextView seriesTitle = dimens.createText(series.name, 34.0f, -1);
            seriesTitle.setTypeface(FontLoader.loadTitleTypeface(owner));
            final int minTextSize = dimens.dp(22.0f);
            final int maxTextSize = dimens.dp(38.0f);
            // Auto-sizing between 22 and 38 dp is applied only on API 27 and up; older devices
            // keep the fixed 34 size.
            if (Build.VERSION.SDK_INT >= 27) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(seriesTitle, minTextSize, maxTextSize, 1, 0);
            }
            ToastHelper.place(seriesView.contentContainer, seriesTitle, seriesView.viewFactory, 264, 72, 950, 46);
            // The meta line joins release date, rating, genre and the season count, for example
            // "2020   |   ★ 8.1   |   Drama   |   3 Temporadas".
            final String metaText = SeriesDetails.readField(seriesView.seriesData.info, "releaseDate", "release_date", "year") + "   |   \u2605 "
                    + SeriesDetails.readField(seriesView.seriesData.info, "rating") + "   |   " + SeriesDetails.readField(seriesView.seriesData.info, "genre") + "   |   " + seriesView.seriesData.seasons.size()
                    + " Temporadas";
            final StyledTextView metaView = seriesView.infoView = dimens.createText(metaText, 16.0f, -4404250);
            ToastHelper.place(seriesView.contentContainer, metaView, seriesView.viewFactory, 265, 121, 900, 30);
            (seriesView.plotView = dimens.createText(SeriesDetails.readField(seriesView.seriesData.info, "plot", "description"), 17.0f, -1)).setMaxLines(4);
            seriesView.plotView.setGravity(Gravity.TOP);
            ToastHelper.place(seriesView.contentContainer, seriesView.plotView, seriesView.viewFactory, 265, 157, 480, 82);
            (seriesView.playButton = seriesView.createButton("Assistir", "play", new SeriesAction(seriesView, 4))).setTag("series-watch");
            final View watchView = seriesView.playButton;
            // The focused state is added before the catch-all empty state set, because a state
            // list uses the first match and the empty set matches everything.
            final StateListDrawable background = new SelectorDrawable();
            final GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
            final GradientDrawable focusedBackground = new GradientDrawable(orientation, new int[] { -9255016, -9255016 });
            focusedBackground.setCornerRadius(12.0f);
            focusedBackground.setStroke(3, ColorTheme.focusColor);
            background.addState(new int[] { android.R.attr.state_focused }, focusedBackground);
            final GradientDrawable normalBackground = new GradientDrawable(orientation, new int[] { -9255016, -9255016 });
            normalBackground.setCornerRadius(12.0f);
            background.addState(new int[0], normalBackground);
            watchView.setBackground(background);
            final Button episodesButton = seriesView.primaryButton = seriesView.createButton("Episódios", "list", new SeriesAction(seriesView, 5));
            final Button seasonsButton = seriesView.createButton("Temporadas", "layers", new SeriesAction(seriesView, 6));
            seriesView.seasonsButton = seasonsButton;
            seasonsButton.setTag("series-season-picker");
            seriesView.favoriteButton = seriesView.createButton("Favorito", "heart", new SeriesAction(seriesView, 7));
            final Button trailerButton = seriesView.createButton("Trailer", "triangle", new SeriesAction(seriesView, 8));
            trailerButton.setTag("series-trailer");
            final Button[] array = { seriesView.playButton, episodesButton, seasonsButton, seriesView.favoriteButton, trailerButton };
            for (int i = 0; i < 5; ++i) {
                // Five buttons 157 design units apart from x 265; the trailer button (i = 4) lands
                // at 893.
                ToastHelper.place(seriesView.contentContainer, array[i], seriesView.viewFactory, i * 157 + 265, 250, 145, 48);
            }
            ColorTheme.setupFocus(array);
            seriesView.shareButton = new Button(owner);
            seriesView.loadingBar = new ProgressBar(owner);
            (seriesView.seasonsView = new RecyclerView(owner)).setLayoutManager(new LinearLayoutManager(owner, 1, false));
            seriesView.seasonsView.setAdapter(seriesView.updateRunnable);
            final LinearLayout episodesSection = owner.createVerticalLayout();
            episodesSection.setPadding(dimens.dp(48.0f), 0, dimens.dp(36.0f), 0);
            linearLayout.addView(episodesSection, new LinearLayout.LayoutParams(-1, dimens.dp(312.0f)));
            final ViewGroup headerRow = owner.createRow();
            (seriesView.episodesTitleView = dimens.createText("Episódios", 22.0f, -1)).setTypeface(null, 1);
            headerRow.addView(seriesView.episodesTitleView, new LinearLayout.LayoutParams(0, -1, 1.0f));
            episodesSection.addView(headerRow, new LinearLayout.LayoutParams(-1, dimens.dp(47.0f)));
            final ViewGroup frameLayout = new FrameLayout(owner);
            episodesSection.addView(frameLayout, new LinearLayout.LayoutParams(-1, 0, 1.0f));
            (seriesView.episodesView = new RecyclerView(owner)).setTag("series-episodes");
            seriesView.episodesView.setId(View.generateViewId());
            seriesView.episodesView.setLayoutManager(new LinearLayoutManager(owner, 1, false));
            seriesView.episodesView.setAdapter(seriesView.episodeAdapter);
            seriesView.episodesView.setItemAnimator(null);
            frameLayout.addView(seriesView.episodesView, new FrameLayout.LayoutParams(-1, -1));
            // The empty-state text depends on whether episodes are still loading.
            frameLayout.addView(seriesView.emptyView = dimens.createText(seriesView.loading ? "Carregando episódios…" : "Nenhum episódio disponível.",
                    17.0f, -4404250));
            seriesView.episodesView.addOnScrollListener(new SeriesScrollHandler(seriesView, 1));
            final LinearLayout recommendationsSection = owner.createVerticalLayout();
            recommendationsSection.setPadding(dimens.dp(48.0f), 0, dimens.dp(36.0f), dimens.dp(4.0f));
            linearLayout.addView(recommendationsSection, new LinearLayout.LayoutParams(-1, -2));
            final View similarRow = ToastHelper.addRecommendations(owner, recommendationsSection, series, "Você pode gostar");
            similarRow.setId(View.generateViewId());
            // D-pad down from the episode list goes to the recommendations row and back up again;
            // all five action buttons also lead down into the episodes.
            seriesView.episodesView.setNextFocusDownId(similarRow.getId());
            similarRow.setNextFocusUpId(seriesView.episodesView.getId());
            for (int i = 0; i < 5; ++i) {
                array[i].setNextFocusDownId(seriesView.episodesView.getId());
            }
            seriesView.seasonsButton.setNextFocusDownId(seriesView.episodesView.getId());
            seriesView.bindSeriesDetails();
            if (!seriesView.seriesData.seasons.isEmpty()) {
                seriesView.selectSeason(seriesView.seriesData.seasons.get(0));
            }
            seriesView.updateWatchButton();
            // Watch and Episodes are disabled with no episodes, and the season picker with no
            // seasons.
            seriesView.playButton.setEnabled(!episodes.isEmpty());
            seriesView.primaryButton.setEnabled(!episodes.isEmpty());
            seriesView.seasonsButton.setEnabled(!seriesView.seriesData.seasons.isEmpty());
            seriesView.updateEpisodesState();
            final View focusTarget;
            // While loading, Watch may be disabled, so first focus goes to Favourite instead.
            if (seriesView.loading) {
                focusTarget = seriesView.favoriteButton;
            }
            else {
                focusTarget = seriesView.playButton;
            }
            // Focus is requested through post so it happens after the new layout is attached.
            focusTarget.post(new ViewAction(focusTarget, 10));
            // The series refresh runs after the page is fully built, so its callbacks can update
            // views that already exist.
            seriesView.activity.fetchInBackground(new SeriesLoadCallback(seriesView, 0), new SeriesLoadCallback(seriesView, 1), new SeriesLoadCallback(seriesView, 2));
            return;
        }
        // ReceiverCallback keeps the movie's info and the views that the background refresh
        // updates later.
        final ReceiverCallback movie = new ReceiverCallback(this, item);
        switchScreen("detail", true);
        contentLayout.setPadding(0, 0, 0, 0);
        final JSONObject info = dataRepository.getVodInfo(item);
        movie.info = info;
        final String backdrop = Details.imageUrl(info);
        // A movie without a backdrop in its info uses the item's own image for the page background
        // and the trailer card.
        ToastHelper.setBackdrop(this, backdrop.isEmpty() ? item.imageUrl : backdrop);
        ToastHelper.setSection(this, "Filmes");
        final ScrollView scrollView = new ScrollView(this);
        scrollView.setTag("movie-detail-scroll");
        scrollView.setFillViewport(false);
        scrollView.setFocusable(false);
        scrollView.setVerticalScrollBarEnabled(true);
        contentLayout.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        final LinearLayout pageLayout = createVerticalLayout();
        pageLayout.setTag("classic-detail-ready");
        pageLayout.setPadding(movie.dimens.dp(54.0f), 0, movie.dimens.dp(36.0f), movie.dimens.dp(20.0f));
        scrollView.addView(pageLayout, new FrameLayout.LayoutParams(-1, -2));
        final FrameLayout headerLayout = new FrameLayout(this);
        pageLayout.addView(headerLayout, new LinearLayout.LayoutParams(-1, movie.dimens.dp(368.0f)));
        final TextView movieTitle = movie.dimens.createText(item.name, 49.0f, -1);
        movieTitle.setTypeface(FontLoader.loadTitleTypeface(this));
        movieTitle.setMaxLines(2);
        ToastHelper.place(headerLayout, movieTitle, movie.dimens, 0, 15, 690, 102);
        final String metaText = VodControls.joinInfo(HomeScreen.formatYear(item, info), HomeScreen.firstStringField(info, "certification", "age_rating"), HomeScreen.firstStringField(info, "duration"),
                HomeScreen.firstStringField(info, "quality"));
        final StyledTextView metaView = movie.dimens.createText(metaText, 17.0f, -3355444);
        movie.metaView = metaView;
        ToastHelper.place(headerLayout, metaView, movie.dimens, 0, 118, 690, 27);
        final StyledTextView genreView = movie.dimens.createText(HomeScreen.firstStringField(info, "genre"), 17.0f, -1);
        movie.genreView = genreView;
        ToastHelper.place(headerLayout, genreView, movie.dimens, 0, 147, 650, 27);
        final TextView plotView = movie.dimens
                .createText(Details.plot(info).isEmpty() ? "Sinopse não informada pelo servidor." : Details.plot(info), 17.0f, -1);
        movie.plotView = plotView;
        plotView.setGravity(Gravity.TOP);
        ((StyledTextView) movie.plotView).setMaxLines(4);
        ToastHelper.place(headerLayout, (StyledTextView) movie.plotView, movie.dimens, 0, 180, 510, 90);
        final String castText = HomeScreen.firstStringField(info, "cast", "actors");
        final String directorText = HomeScreen.firstStringField(info, "director");
        // Cast and director lines each appear only when present; with only a director the text
        // starts with a newline.
        final TextView creditsView = movie.dimens
                .createText((castText.isEmpty() ? "" : "Elenco: ".concat(castText))
                .concat(!directorText.isEmpty() ? "\nDireção: ".concat(directorText) : ""), 15.0f, -4473925);
        movie.creditsView = creditsView;
        creditsView.setMaxLines(2);
        ToastHelper.place(headerLayout, (StyledTextView) movie.creditsView, movie.dimens, 0, 269, 620, 42);
        final Dimens buttonDimens = movie.dimens;
        final PanelClient repository = dataRepository;
        // The label is "Continuar" when history holds a saved position above 0 for this session,
        // otherwise "Assistir".
        final Button watchButton = buttonDimens.createButton(repository.history.getPosition(item, repository.sessionKey) > 0L ? "Continuar" : watchLabel, "play", new MovieAction(movie, 2));
        watchButton.setTag("movie-watch");
        watchButton.setTextColor(-16777216);
        watchButton.setCompoundDrawables(new IconDrawable("play", movie.dimens.dp(24.0f), -16777216, 2), null, null, null);
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-1);
        gradientDrawable.setCornerRadius(movie.dimens.dp(5.0f));
        final StateListDrawable watchBackground = new StateListDrawable();
        final GradientDrawable focusedDrawable = new GradientDrawable();
        focusedDrawable.setColor(-2559261);
        focusedDrawable.setStroke(movie.dimens.dp(4.0f), -9255016);
        focusedDrawable.setCornerRadius(movie.dimens.dp(5.0f));
        watchBackground.addState(new int[] { android.R.attr.state_focused }, focusedDrawable);
        watchBackground.addState(new int[0], gradientDrawable);
        watchButton.setBackground(watchBackground);
        watchButton.setFocusableInTouchMode(false);
        final Button listButton = movie.dimens.createButton("Minha lista", "plus", new Callback(1));
        final PayloadDispatchRunnable runnable = new PayloadDispatchRunnable(movie, listButton, 22);
        // The list button's runnable runs once right away to show its initial state and again on
        // each click.
        runnable.run();
        listButton.setOnClickListener(new ClickHandler(movie, runnable, 9));
        listButton.setCompoundDrawables(new GlyphDrawable(movie.dimens.dp(22.0f), 0, "plus"), null, null, null);
        final MovieAction trailerAction = new MovieAction(movie, 3);
        final Button trailerButton = movie.dimens.createButton("Trailer", "play", trailerAction);
        trailerButton.setTag("movie-trailer");
        trailerButton.setCompoundDrawables(new GlyphDrawable(movie.dimens.dp(22.0f), 0, "triangle"), null, null, null);
        final Dimens statusDimens = movie.dimens;
        final View statusView = statusDimens.createText("Atualizando detalhes…", 13.0f, -4404250);
        movie.statusView = statusView;
        statusView.setTag("detail-loading-status");
        ToastHelper.place(headerLayout, (StyledTextView) movie.statusView, movie.dimens, 720, 275, 480, 38);
        ToastHelper.place(headerLayout, watchButton, movie.dimens, 0, 322, 158, 42);
        ToastHelper.place(headerLayout, listButton, movie.dimens, 170, 322, 158, 42);
        ToastHelper.place(headerLayout, trailerButton, movie.dimens, 340, 322, 125, 42);
        ColorTheme.setupFocus(watchButton, listButton, trailerButton);
        final View similarRow = ToastHelper.addRecommendations(this, pageLayout, item, "Mais como este");
        similarRow.setId(View.generateViewId());
        final Button[] buttons = { watchButton, listButton, trailerButton };
        for (int j2 = 0; j2 < 3; ++j2) {
            // D-pad down from any of the three buttons goes to the recommendations row.
            buttons[j2].setNextFocusDownId(similarRow.getId());
        }
        pageLayout.addView(movie.dimens.createText("Trailers e mais", 22.0f, -1),
                new LinearLayout.LayoutParams(-1, movie.dimens.dp(38.0f)));
        final FrameLayout trailerCard = new FrameLayout(movie.activity);
        Dimens.applyRoundedStyle(movie.dimens.dp(5.0f), trailerCard, false);
        trailerCard.setFocusableInTouchMode(false);
        final ImageView trailerImage = new ImageView(movie.activity);
        trailerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        trailerCard.addView(trailerImage, new FrameLayout.LayoutParams(-1, -1));
        Glide.with(movie.activity).load(backdrop.isEmpty() ? movie.item.imageUrl : backdrop).fitCenter().into(trailerImage);
        final StyledTextView trailerLabel = movie.dimens.createText("▶  Trailer oficial", 17.0f, -1);
        trailerLabel.setPadding(movie.dimens.dp(15.0f), 0, 0, 0);
        trailerLabel.setBackgroundColor(-1610612736);
        trailerCard.addView(trailerLabel, new FrameLayout.LayoutParams(-1, movie.dimens.dp(38.0f), 80));
        trailerCard.setContentDescription("Trailer oficial de " + movie.item.name);
        // Clicking the trailer card does the same as the Trailer button, through the shared
        // trailerAction.
        trailerCard.setOnClickListener(new ClickForwarder(trailerAction, 1));
        pageLayout.addView(trailerCard, new LinearLayout.LayoutParams(movie.dimens.dp(275.0f), movie.dimens.dp(92.0f)));
        // Posted so Watch gets focus after the page is laid out.
        watchButton.post(new ViewAction(watchButton, 10));
        final MainActivity owner = movie.activity;
        // Assigned after switchScreen, which had cleared it; it runs when this page is restored by
        // Back.
        owner.secondaryAction = new MovieAction(movie, 0);
        owner.fetchInBackground(new DetailsCallback(movie, 0), new DetailsCallback(movie, 1), new DetailsCallback(movie, 2));
    }

    /**
     * Single-line text field with a generated id so focus links can point at it; b switches on
     * password input and masking.
     */
    public final InputField createInputField(final String s, final boolean b) {
        final InputField inputField = new InputField(this);
        inputField.setId(View.generateViewId());
        inputField.setHint(localize(s));
        inputField.setSingleLine(true);
        inputField.setTextColor(-328449);
        inputField.setHintTextColor(-4404250);
        inputField.setTextSize(17.0f);
        inputField.setPadding(ColorTheme.dp(this, 14.0f), ColorTheme.dp(this, 8.0f), ColorTheme.dp(this, 14.0f), ColorTheme.dp(this, 8.0f));
        inputField.setBackground(ColorTheme.roundedBackground(ColorTheme.dp(this, 8.0f), -267187186, -12688045));
        inputField.setInputType(b ? 129 : 1);
        if (b) {
            inputField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Every field shares a KeyHandler(1) key listener; showLogin replaces it on the password
        // field.
        inputField.setOnKeyListener(new KeyHandler(1));
        return inputField;
    }

    /**
     * Tells whether the stored home snapshot can be used. It must be non-empty, at most 262144
     * characters, parse as JSON, have version 1 or higher and be saved between 0 and 86400000 ms
     * (24 hours) ago. For example, a snapshot saved 25 hours ago, or dated in the future, gives
     * false; a missing "saved" field counts as saved at epoch 0 and also fails.
     */
    public final boolean hasFreshSnapshot() {
        final String string = dataRepository.prefs.getString("home_startup_snapshot_v3", "");
        if (!string.isEmpty() && string.length() <= 262144) {
            try {
                final JSONObject jsonObject = new JSONObject(string);
                final long age = System.currentTimeMillis() - jsonObject.optLong("saved", 0L);
                return jsonObject.optInt("version") >= 1 && age >= 0L && age <= 86400000L;
            }
            catch (final JSONException ex) {}
        }
        return false;
    }

    /**
     * Returns to home. If the back stack holds a home entry, everything above it is popped and
     * onBackPressed restores it, so the usual restore steps run. Otherwise, or when already on
     * home or no home was built, the stack is cleared and a new recommendation home is built.
     */
    public final void goBack() {
        if (!currentScreen.equals("home") && homeScreen != null) {
            ScreenState homeState = null;
            for (final Object entry : backStack) {
                final ScreenState state = (ScreenState) entry;
                if (state.screenName.equals("home")) {
                    homeState = state;
                    break;
                }
            }
            if (homeState != null) {
                // Pops until the home entry is on top, leaving it for onBackPressed to pop.
                while (!backStack.isEmpty() && backStack.peek() != homeState) {
                    backStack.pop();
                }
                // onBackPressed checks overlays before the back stack; if one is visible it only
                // hides it, and the trimmed stack stays as it is.
                onBackPressed();
                return;
            }
        }
        backStack.clear();
        final RecommendationHomeScreen home = new RecommendationHomeScreen(this);
        homeScreen = home;
        home.buildLayout();
    }

    /**
     * Fills contentLayout with a 46 dp header bar: the logo on the left, the localized title
     * centred between 150 dp side margins, and a row with Home and Back on the right.
     */
    public final void buildTitleBar(final String s) {
        contentLayout.setPadding(ColorTheme.dp(this, 18.0f), ColorTheme.dp(this, 10.0f), ColorTheme.dp(this, 18.0f), ColorTheme.dp(this, 10.0f));
        final ViewGroup frameLayout = new FrameLayout(this);
        frameLayout.addView(new LogoView(this), new FrameLayout.LayoutParams(ColorTheme.dp(this, 124.0f), ColorTheme.dp(this, 40.0f), 8388627));
        final StyledTextView createTextView = createTextView(s, 20.0f, -328449);
        createTextView.setTag("internal-screen-title");
        createTextView.setSingleLine(true);
        createTextView.setEllipsize(TextUtils.TruncateAt.END);
        createTextView.setGravity(Gravity.CENTER);
        if (Build.VERSION.SDK_INT >= 26) {
            // Auto-size between 12 and 20 is applied only on API 26 and up.
            createTextView.setAutoSizeTextTypeUniformWithConfiguration(12, 20, 1, 2);
        }
        final FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(-1, ColorTheme.dp(this, 40.0f), 17);
        frameLayoutParams.leftMargin = ColorTheme.dp(this, 150.0f);
        frameLayoutParams.rightMargin = ColorTheme.dp(this, 150.0f);
        frameLayout.addView(createTextView, frameLayoutParams);
        final ViewGroup row = createRow();
        final String[] array = { "⌂ Início", "Voltar" };
        for (int i = 0; i < 2; ++i) {
            final String s2 = array[i];
            // "Voltar" runs task 11 and "Início" task 18.
            final ActionButton createActionButton = createActionButton(s2, s2.equals("Voltar") ? new MainActivityTask(this, 11) : new MainActivityTask(this, 18));
            createActionButton.setTextSize(11.0f);
            createActionButton.setMinHeight(0);
            createActionButton.setMinimumHeight(0);
            createActionButton.setMinWidth(0);
            createActionButton.setMinimumWidth(0);
            createActionButton.setPadding(ColorTheme.dp(this, 8.0f), ColorTheme.dp(this, 3.0f), ColorTheme.dp(this, 8.0f), ColorTheme.dp(this, 3.0f));
            createActionButton.setSingleLine(true);
            final ViewGroup.MarginLayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ColorTheme.dp(this, 67.0f), ColorTheme.dp(this, 30.0f));
            linearLayoutParams.setMargins(ColorTheme.dp(this, 3.0f), 0, ColorTheme.dp(this, 3.0f), 0);
            row.addView(createActionButton, linearLayoutParams);
        }
        // Two buttons of 67 dp with 3 dp margins on each side take 2 × 73 = 146 dp, the width of
        // this row.
        frameLayout.addView(row, new FrameLayout.LayoutParams(ColorTheme.dp(this, 146.0f), ColorTheme.dp(this, 40.0f), 8388629));
        contentLayout.addView(frameLayout, new LinearLayout.LayoutParams(-1, ColorTheme.dp(this, 46.0f)));
    }

    /**
     * True only while a live item plays as the embedded preview on the guide screen: not in focus
     * mode and not on the player screen.
     */
    public final boolean isLivePlayback() {
        return currentItem != null && currentItem.type.equals("live") && liveGuide != null && currentScreen.equals("live") && !inFocusMode;
    }

    @Override
    public final void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        // Only request code 4101 with result -1 and data, and only while search is open, is taken;
        // the first recognised phrase becomes the query and passes through the query's text
        // listener like typed text.
        if (n == 4101 && n2 == -1 && intent != null && currentScreen.equals("search") && searchScreen != null) {
            final ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
            if (stringArrayListExtra != null && !stringArrayListExtra.isEmpty()) {
                searchScreen.queryView.setText(stringArrayListExtra.get(0));
            }
        }
    }

    /**
     * Back is handled in a fixed order: intro skip, overlay screen, player popup and controls,
     * live focus mode, live overlay, back stack, then a screen-specific exit. Each step returns
     * once it acts, so one press never does two of them.
     */
    @Override
    public final void onBackPressed() {
        if (currentScreen.equals("intro") && secondaryAction != null) {
            secondaryAction.run();
            return;
        }
        if (overlayScreen != null && overlayScreen.visible) {
            overlayScreen.hide();
            return;
        }
        else {
            if (playerOverlay != null) {
                // A popup over the player is dismissed before the controls themselves are hidden.
                if (playerOverlay.popup != null && playerOverlay.popup.dialog.isShowing()) {
                    playerOverlay.popup.dialog.dismiss();
                    return;
                }
                if (playerOverlay.visible) {
                    playerOverlay.hide();
                    return;
                }
            }
            if (inFocusMode) {
                // In focus mode a showing overlay dialog gets the press first; otherwise the
                // overlay hides and the preview collapses in the same press.
                if (epgOverlay != null && epgOverlay.dialog != null && epgOverlay.dialog.dialog.isShowing()) {
                    epgOverlay.handleBack();
                    return;
                }
                if (epgOverlay != null && epgOverlay.visible) {
                    epgOverlay.hide();
                }
                toggleFocusMode();
                return;
            }
            else {
                if (epgOverlay != null && epgOverlay.handleBack()) {
                    return;
                }
                if (!backStack.isEmpty()) {
                    // The current screen's teardown and request cancellation run before
                    // clearScreen, in the same order switchScreen uses.
                    if (primaryAction != null) {
                        primaryAction.run();
                    }
                    if (pendingRequest != null) {
                        pendingRequest.cancel(true);
                    }
                    // While the repository is not ready, every HTTP call in flight is cancelled as
                    // well.
                    if (!dataRepository.ready) {
                        dataRepository.httpClient.dispatcher().cancelAll();
                    }
                    clearScreen();
                    // The generation moves on before the old screen comes back, so results of its
                    // earlier loads carry an outdated value.
                    ++navigationGeneration;
                    // Restore the previous screen together with its list scroll positions
                    final ScreenState state = (ScreenState) backStack.pop();
                    rootLayout = state.rootLayout;
                    contentLayout = state.contentLayout;
                    currentScreen = state.screenName;
                    setFullscreenCutout(currentScreen.equals("player"));
                    primaryAction = state.primaryAction;
                    secondaryAction = state.secondaryAction;
                    // Re-attaching the saved root brings back the old views as they were, without
                    // rebuilding them.
                    setContentView(rootLayout);
                    if (secondaryAction != null) {
                        // The restored screen's secondary action runs after its views are back, so
                        // it can refresh them.
                        secondaryAction.run();
                    }
                    for (final Map.Entry entry : (Set<Map.Entry>) state.scrollStates.entrySet()) {
                        ((RecyclerView) entry.getKey()).getLayoutManager().onRestoreInstanceState((Parcelable) entry.getValue());
                    }
                    // Focus is restored just before the next draw, once the restored views are
                    // laid out again.
                    state.rootLayout.getViewTreeObserver().addOnPreDrawListener(new RestoreFocusListener(state));
                    return;
                }
                if (currentScreen.equals("home")) {
                    // On home with an empty stack Back asks for confirmation; task 14 runs on
                    // confirm.
                    DialogContext.showConfirm(this, "Fechar eppi cinema?", new MainActivityTask(this, 14));
                    return;
                }
                if (currentScreen.equals("login")) {
                    // Login clears the back stack, so Back there ends the activity.
                    finish();
                    return;
                }
                // Any other screen with an empty stack falls back to home.
                goBack();
                return;
            }
        }
    }

    /**
     * Sets up the window and the intro screen, not remembered on the back stack. Unless the
     * support config turns the intro off, it plays a bundled video on a lightly buffered player
     * while startup data loads in the background. A 65 s timeout is posted for the intro, and
     * delayedHideTask is posted 10 s after creation in either case.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataRepository = ((UltraApp) getApplication()).appServices;
        getWindow().getDecorView().setSystemUiVisibility(5894);
        getWindow().addFlags(128);
        final PlayerReleaser intro = new PlayerReleaser(this);
        switchScreen("intro", false);
        rootLayout.setBackgroundColor(-16777216);
        rootLayout.removeAllViews();
        final int focusGained = 1;
        primaryAction = new IntroAction(intro, 1);
        secondaryAction = new IntroAction(intro, 0);
        // A missing "intro_enabled" counts as "1"; any other value skips the video and hands the
        // next step to the worker pool.
        if (!"1".equals(dataRepository.supportConfig.optString("intro_enabled", "1"))) {
            Log.i("LumiIntro", "Bundled intro disabled");
            intro.releaseIfActive();
            dataRepository.workerPool.submit(new IntroAction(intro, 2));
        }
        else {
            final IntroAction timeout = (IntroAction) intro.hideControlsTask;
            // Any earlier copy of the timeout is removed first, so only one is pending.
            mainHandler.removeCallbacks(timeout);
            mainHandler.postDelayed(timeout, 65000L);
            final View videoView = new PlayerView(this);
            intro.playerView = videoView;
            videoView.setTag("opening-video");
            ((PlayerView) intro.playerView).setUseController(false);
            ((PlayerView) intro.playerView).setShowBuffering(0);
            ((PlayerView) intro.playerView).setKeepScreenOn(true);
            ((PlayerView) intro.playerView).setResizeMode(0);
            ((PlayerView) intro.playerView).setFocusable(false);
            rootLayout.addView((PlayerView) intro.playerView, new FrameLayout.LayoutParams(-1, -1, 17));
            final PlayerBuilder builder = new PlayerBuilder(this);
            final RendererFactory renderers = new RendererFactory(this);
            renderers.decoderFallback = true;
            // Each builder field is set after a checkState that the builder is not built yet, and
            // built is set last, so no field can change once the player exists.
            Assertions.checkState(!builder.built);
            builder.renderersFactory = new FixedSupplier(renderers, 3);
            // Each check makes the first value at least the second: 1500 ≥ 0, 3000 ≥ 0, 5000 ≥
            // 1500, 5000 ≥ 3000 and 15000 ≥ 5000.
            BufferConfig.checkAtLeast(1500, 0, "bufferForPlaybackMs", "0");
            BufferConfig.checkAtLeast(3000, 0, "bufferForPlaybackAfterRebufferMs", "0");
            BufferConfig.checkAtLeast(5000, 1500, "minBufferMs", "bufferForPlaybackMs");
            BufferConfig.checkAtLeast(5000, 3000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
            BufferConfig.checkAtLeast(15000, 5000, "maxBufferMs", "minBufferMs");
            final BufferAllocator allocator = new BufferAllocator();
            // By the checks above, the values are a 5000 ms minimum and 15000 ms maximum buffer,
            // 1500 ms to start and 3000 ms after a rebuffer.
            final BufferConfig loadControl = new BufferConfig(allocator, 5000, 15000, 1500, 3000, -1);
            Assertions.checkState(!builder.built);
            builder.loadControl = new FixedSupplier(loadControl, 1);
            Assertions.checkState(!builder.built);
            builder.built = true;
            final VideoPlayer introPlayer = new VideoPlayer(builder);
            intro.player = introPlayer;
            ((PlayerView) intro.playerView).setPlayer(introPlayer);
            final VideoPlayer audioPlayer = (VideoPlayer) intro.player;
            final LazyValueKey attributes = new LazyValueKey(3);
            final AudioFocusController audioFocus = audioPlayer.audioFocus;
            final ListenerSet listeners = audioPlayer.listeners;
            audioPlayer.verifyApplicationThread();
            // Audio attributes are applied only to a player that is not released; listeners hear
            // of them only when they changed.
            if (!audioPlayer.released) {
                if (!Objects.equals(audioPlayer.audioAttributes, attributes)) {
                    audioPlayer.audioAttributes = attributes;
                    audioPlayer.sendRendererMessage(1, 3, attributes);
                    listeners.queueEvent(20, new LambdaInterceptor(attributes, 9));
                }
                audioFocus.setAudioAttributes(attributes);
                audioPlayer.trackSelector.setAudioAttributes(VideoPlayer.toAudioAttributes(attributes));
                final boolean playWhenReady = audioPlayer.getPlayWhenReady();
                // Audio focus is requested again for the new attributes, and the focus result
                // decides how play-when-ready is updated.
                final int focusResult = audioFocus.updateAudioFocus(audioPlayer.getPlaybackState(), playWhenReady);
                audioPlayer.updatePlayWhenReady(focusResult, focusResult == -1 ? 2 : focusGained, playWhenReady);
                listeners.flushEvents();
            }
            final VideoPlayer analyticsPlayer = (VideoPlayer) intro.player;
            final EventLogger logListener = new EventLogger();
            final AnalyticsCollector analytics = analyticsPlayer.analyticsCollector;
            // An EventLogger is added to the analytics listeners, so intro playback events are
            // logged.
            analytics.listeners.add(logListener);
            final VideoPlayer listenedPlayer = (VideoPlayer) intro.player;
            final IntroPlayerListener introListener = new IntroPlayerListener(intro);
            // The intro listener is added before the media is set, so it sees every state change
            // of the intro.
            listenedPlayer.listeners.add(introListener);
            final VideoPlayer sourcePlayer = (VideoPlayer) intro.player;
            // The video is read from the app's bundled assets.
            final Uri uri = Uri.parse("asset:///intro.mp4");
            final ClippingConfigurationBuilder sourceConfig = new ClippingConfigurationBuilder();
            final List subtitles = Collections.EMPTY_LIST;
            final ImmutableList emptyList = ImmutableList.of();
            final androidx.media3.common.MediaItem.LiveConfiguration.Builder clipBuilder = new androidx.media3.common.MediaItem.LiveConfiguration.Builder();
            final androidx.media3.common.MediaItem.RequestMetadata requestInfo = androidx.media3.common.MediaItem.RequestMetadata.EMPTY;
            final PlaybackProperties properties = uri != null ? new PlaybackProperties(uri, null, null, subtitles, emptyList, -9223372036854775807L) : null;
            final androidx.media3.common.MediaItem introItem = properties.builder.setMediaId("").setClippingConfiguration(new AppBootstrap(sourceConfig).configuration).setLiveConfiguration(clipBuilder.build()).setMediaMetadata(MediaMetadata.EMPTY).setRequestMetadata(requestInfo).build();
            sourcePlayer.setMediaItems(ImmutableList.of(introItem));
            ((VideoPlayer) intro.player).prepare();
            ((VideoPlayer) intro.player).play();
            // Startup data loads while the intro plays; success and failure both go to
            // IntroLoadCallback.
            fetchInBackground(new IntroLoadCallback(intro), new IntroLoadCallback(intro), new ErrorNotifier(20));
        }
        mainHandler.postDelayed(delayedHideTask, 10000L);
    }

    /**
     * The generation is bumped and all queued main-thread work dropped before clearScreen saves
     * the watch position and releases the player.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        ++navigationGeneration;
        mainHandler.removeCallbacksAndMessages(null);
        clearScreen();
    }

    /**
     * Replays the screen after a real stop. An interrupted login is retried and the secondary
     * action refreshes the screen. Splash and sync restart the whole start flow, and the player
     * screen restarts its item: live from the start, VOD from resumePosition.
     */
    @Override
    public final void onStart() {
        super.onStart();
        final boolean needsRestart = this.needsRestart;
        // The flag is cleared before acting, so a second onStart without an onStop does nothing.
        this.needsRestart = false;
        if (needsRestart) {
            if (currentScreen.equals("login") && loginRequested && pendingLoginRetry != null) {
                pendingLoginRetry.run();
            }
            if (secondaryAction != null) {
                secondaryAction.run();
            }
            mainHandler.postDelayed(delayedHideTask, 10000L);
            if (!currentScreen.equals("splash") && !currentScreen.equals("sync")) {
                if (currentScreen.equals("player") && currentItem != null && playerContainer != null) {
                    startPlayback(currentItem, playerContainer, true, currentItem.type.equals("live") ? 0L : resumePosition);
                }
            }
            else {
                loadStartScreen();
            }
        }
    }

    /**
     * Stops everything the screen runs in the background and frees the player. needsRestart lets
     * onStart rebuild it. primaryAction runs but is not cleared, and clearScreen stores the
     * playback position.
     */
    @Override
    public final void onStop() {
        if (pendingTask != null) {
            pendingTask.cancel();
        }
        super.onStop();
        // Set here and checked by onStart, so only a stop followed by a start replays the screen.
        needsRestart = true;
        ++navigationGeneration;
        if (primaryAction != null) {
            primaryAction.run();
        }
        clearScreen();
        mainHandler.removeCallbacks(delayedHideTask);
        dataRepository.httpClient.dispatcher().cancelAll();
        if (pendingRequest != null) {
            pendingRequest.cancel(true);
        }
    }

    /**
     * Builds the login screen with optional status text. A message that isToast's account check
     * marks as an account error becomes an empty login form plus the account message. The form has
     * user and password fields, a show-password toggle, Enter, QR, support and free-trial buttons,
     * and the device id. An explicit D-pad graph keeps focus inside the card.
     */
    public final void showLogin(final String message) {
        final boolean accountError = ToastHelper.isAccountError(message);
        final String emptyText = "";
        if (accountError) {
            // The recursive call passes an empty message, which is never an account error, so the
            // recursion stops after one level.
            showLogin("");
            new ActivitySupport(this, 0).showAccountMessage(message);
            return;
        }
        loginRequested = false;
        pendingLoginRetry = null;
        // The back stack is cleared and login is not remembered, so Back from login ends the
        // activity.
        backStack.clear();
        switchScreen("login", false);
        final LoginView form = new LoginView(this);
        final InputField userField = createInputField("Conta ou e-mail", false);
        final InputField passwordField = createInputField("Senha", true);
        form.setIcon(userField, "profile");
        form.setIcon(passwordField, "lock");
        userField.setContentDescription("Usuário");
        passwordField.setContentDescription("Senha");
        userField.setTag("login-user");
        passwordField.setTag("login-password");
        userField.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_NEXT);
        passwordField.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);
        form.addToCard(userField, 80.0f, 30.0f);
        final ViewGroup passwordRow = new FrameLayout(this);
        passwordRow.addView(passwordField, new FrameLayout.LayoutParams(-1, -1));
        // The right padding leaves room for the 70-unit toggle placed over the field's end.
        passwordField.setPadding(form.scaled(32.0f), 0, form.scaled(80.0f), 0);
        final Button toggleButton = new Button(this);
        toggleButton.setId(View.generateViewId());
        toggleButton.setTag("login-password-toggle");
        toggleButton.setText("");
        toggleButton.setCompoundDrawables(new GlyphDrawable(form.scaled(32.0f)), null, null, null);
        toggleButton.setPadding(form.scaled(18.0f), 0, form.scaled(18.0f), 0);
        toggleButton.setTextColor(-1);
        toggleButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, form.scaled(30.0f));
        toggleButton.setPadding(0, 0, 0, 0);
        toggleButton.setContentDescription("Mostrar senha");
        toggleButton.setBackgroundColor(0);
        toggleButton.setOnFocusChangeListener(new LoginFocusListener(form, 1));
        passwordRow.addView(toggleButton, new FrameLayout.LayoutParams(form.scaled(70.0f), -1, 5));
        toggleButton.setOnClickListener(new ClickHandler(passwordField, toggleButton, 6));
        form.addToCard(passwordRow, 80.0f, 24.0f);
        final String deviceText = "ID deste dispositivo: ".concat(dataRepository.getDeviceId());
        final TextView deviceView = form.createText(deviceText, 16.0f, -4404250);
        deviceView.setGravity(Gravity.CENTER);
        deviceView.setTag("login-device-id");
        deviceView.setSingleLine(true);
        final SpannableString text = new SpannableString(deviceView.getText());
        // The id is highlighted from where it starts at the end of the text; the prefix has 22
        // characters, so a 16-character id spans 22 to 38.
        final int idStart = text.length() - dataRepository.getDeviceId().length();
        text.setSpan(new ForegroundColorSpan(-5971526), idStart, text.length(), 33);
        text.setSpan(new StyleSpan(1), idStart, text.length(), 33);
        deviceView.setText(text);
        final TextView statusView = form.createText(!message.isEmpty() ? message : emptyText, 17.0f, -39308);
        statusView.setGravity(Gravity.CENTER);
        statusView.setTag("login-status");
        statusView.setMaxLines(2);
        statusView.setPadding(0, ColorTheme.dp(this, 4.0f), 0, ColorTheme.dp(this, 2.0f));
        // The status line is shown only when there is a message.
        statusView.setVisibility(message.isEmpty() ? 8 : 0);
        statusView.addTextChangedListener(new StatusWatcher(statusView));
        final SplashView loadingView = new SplashView(this);
        loadingView.setTag("login-loading");
        loadingView.setClickable(true);
        loadingView.setFocusable(true);
        final LoadingToggle loadingToggle = new LoadingToggle(this, loadingView, 0);
        final LinearLayout formLayout = form.cardLayout;
        final ActionButton enterButton = createActionButton("ENTRAR", new LoginSubmit(this, userField, passwordField, statusView, formLayout, loadingView, loadingToggle));
        // Kept so onStart can repeat the login step if the activity stopped while loginRequested
        // was true.
        pendingLoginRetry = new LoginTask(this, loadingView, formLayout, statusView);
        enterButton.setTag("login-enter");
        form.styleButton(enterButton, true);
        enterButton.setText("ENTRAR  →");
        form.addToCard(enterButton, 84.0f, 34.0f);
        final ActionButton trialButton = createActionButton("GERAR TESTE GRÁTIS", new LoginTask(this, formLayout, statusView, loadingView));
        trialButton.setTag("login-free-trial");
        form.styleButton(trialButton, false);
        trialButton.setText("Faça um Teste Grátis");
        trialButton.setContentDescription("Faça um Teste Grátis");
        trialButton.setCompoundDrawables(new IconDrawable("gift", form.scaled(25.0f), -1, 0), null, null, null);
        trialButton.setCompoundDrawablePadding(form.scaled(10.0f));
        trialButton.setBackgroundColor(0);
        trialButton.setOnFocusChangeListener(new LoginFocusListener(form, 2));
        final ActionButton qrButton = createActionButton("Entrar com QR Code", new MainActivityTask(this, 13));
        qrButton.setTag("login-qr");
        form.styleButton(qrButton, false);
        qrButton.setCompoundDrawables(new IconDrawable("qr", form.scaled(28.0f), -1, 0), null, null, null);
        qrButton.setCompoundDrawablePadding(form.scaled(12.0f));
        final ActionButton helpButton = createActionButton("Fale com Suporte", new MainActivityTask(this, 15));
        helpButton.setTag("login-help");
        helpButton.setContentDescription("Fale com Suporte");
        form.styleButton(helpButton, false);
        helpButton.setCompoundDrawables(new IconDrawable("headphones", form.scaled(28.0f), -1, 0), null, null, null);
        helpButton.setCompoundDrawablePadding(form.scaled(10.0f));
        helpButton.setBackgroundColor(0);
        helpButton.setOnFocusChangeListener(new LoginFocusListener(form, 3));
        final LinearLayout verticalLayout = createVerticalLayout();
        verticalLayout.setGravity(Gravity.CENTER_VERTICAL);
        helpButton.setIncludeFontPadding(false);
        trialButton.setIncludeFontPadding(false);
        helpButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        trialButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        helpButton.setSingleLine(true);
        trialButton.setSingleLine(true);
        // The gift icon set earlier is replaced here at the larger 28 size used by the other side
        // buttons.
        trialButton.setCompoundDrawables(new IconDrawable("gift", form.scaled(28.0f), -1, 0), null, null, null);
        verticalLayout.addView(helpButton, new LinearLayout.LayoutParams(-1, form.scaled(52.0f)));
        final LinearLayout.LayoutParams trialParams = new LinearLayout.LayoutParams(-1, form.scaled(52.0f));
        trialParams.topMargin = 0;
        verticalLayout.addView(trialButton, trialParams);
        final ViewGroup row = createRow();
        final LinearLayout.LayoutParams qrParams = new LinearLayout.LayoutParams(0, -1, 1.05f);
        qrParams.rightMargin = form.scaled(30.0f);
        row.addView(qrButton, qrParams);
        row.addView(verticalLayout, new LinearLayout.LayoutParams(0, form.scaled(116.0f), 1.0f));
        form.addToCard(row, 116.0f, 24.0f);
        trialButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, form.scaled(24.0f));
        form.addToCard(deviceView, 27.0f, 2.0f);
        form.addToCard(statusView, 40.0f, 2.0f);
        form.relayout();
        // The keyboard's Done action on the password field goes to the Enter button.
        passwordField.setOnEditorActionListener(new EditorActionHandler(enterButton, 2));
        userField.setNextFocusDownId(passwordField.getId());
        passwordField.setNextFocusUpId(userField.getId());
        passwordField.setNextFocusDownId(enterButton.getId());
        enterButton.setNextFocusDownId(qrButton.getId());
        trialButton.setNextFocusUpId(qrButton.getId());
        userField.requestFocus();
        // Links that point a view at itself stop the D-pad at the card's edges, so focus cannot
        // leave the form.
        userField.setNextFocusUpId(userField.getId());
        userField.setNextFocusLeftId(userField.getId());
        userField.setNextFocusRightId(userField.getId());
        passwordField.setNextFocusRightId(toggleButton.getId());
        passwordField.setNextFocusLeftId(passwordField.getId());
        toggleButton.setNextFocusLeftId(passwordField.getId());
        toggleButton.setNextFocusRightId(toggleButton.getId());
        toggleButton.setNextFocusUpId(userField.getId());
        toggleButton.setNextFocusDownId(enterButton.getId());
        enterButton.setNextFocusUpId(passwordField.getId());
        qrButton.setNextFocusUpId(enterButton.getId());
        helpButton.setNextFocusUpId(enterButton.getId());
        qrButton.setNextFocusDownId(qrButton.getId());
        helpButton.setNextFocusDownId(trialButton.getId());
        trialButton.setNextFocusUpId(helpButton.getId());
        trialButton.setNextFocusDownId(trialButton.getId());
        ColorTheme.setupFocus(enterButton);
        ColorTheme.setupFocus(qrButton, helpButton);
        // Replaces the generic field key listener, so the password field can move between the
        // toggle, Enter and user field.
        passwordField.setOnKeyListener(new PasswordKeyListener(passwordField, toggleButton, enterButton, userField));
        form.relayout();
        final int[] lastHeight = { -1 };
        final FrameLayout root = rootLayout;
        // The one-element array lets the layout listener remember the last root height across
        // callbacks.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new LoginLayoutListener(form, root, lastHeight));
    }

    /** VISIBLE or GONE; a static overload, Activity.setVisible(boolean) stays as it is. */
    public static void setVisible(final View view, final boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** A granted free trial: the loading cover goes and the received code shows in textView. */
    public final void showCode(final String code, final TextView textView) {
        final View loading = rootLayout.findViewWithTag("login-loading");
        // The loading cover is removed only if it is still in the tree.
        if (loading != null) {
            ((ViewGroup) loading.getParent()).removeView(loading);
        }
        textView.setTextColor(ColorTheme.primaryColor);
        textView.setText("Código do teste: ".concat(code));
        textView.setVisibility(View.VISIBLE);
    }

    public final void showLoginError(final String s, final TextView textView) {
        // Clearing loginRequested stops onStart from retrying the failed login; focus goes back to
        // Enter for a new try.
        loginRequested = false;
        textView.setTextColor(-39308);
        textView.setText(s);
        final View viewWithTag = rootLayout.findViewWithTag("login-enter");
        if (viewWithTag != null) {
            viewWithTag.requestFocus();
        }
    }

    public final void showToast(final String s) {
        Toast.makeText(this, s, 1).show();
    }

    /** Adds the item to the profile's favourites or takes it out; an empty grid gives null. */
    public final void toggleFavorite(final MediaItem item) {
        // Nothing is toggled or announced for a null item.
        if (item == null) {
            return;
        }
        dataRepository.history.toggle(item, dataRepository.sessionKey);
        // The toast reads the state after the toggle, so it names what just happened.
        showToast(dataRepository.history.isFavorite(item, dataRepository.sessionKey) ? "Adicionado aos favoritos" : "Removido dos favoritos");
    }

    /**
     * The catalog's order and filter choices, the current one focused. withLists adds favourites
     * and in progress; anime and kids sections have no releases order.
     */
    public final void showSortMenu(final String current, final boolean withLists, final boolean animeOrKids, final java.util.function.BiConsumer<DialogContext, String> callback) {
        // keys and labels are parallel lists, so the chosen label's index gives its key.
        final ArrayList<String> keys = new ArrayList<>();
        final ArrayList<String> labels = new ArrayList<>();
        keys.add("all");
        labels.add("Título");
        if (!animeOrKids) {
            keys.add("launches");
            labels.add("Lançamentos");
        }
        if (withLists) {
            keys.add("fav");
            labels.add("Favoritos");
            keys.add("resume");
            labels.add("Continuar assistindo");
        }
        final DialogContext[] menu = new DialogContext[1];
        // An unknown current key gives -1 from indexOf, raised to 0 so the first option is
        // focused. The one-element array lets the lambda reach the dialog that this same call
        // returns.
        menu[0] = DialogContext.showChoices(this, "Ordenar", labels.toArray(new String[0]), "layers", Math.max(0, keys.indexOf(current)), index -> callback.accept(menu[0], keys.get(index)));
    }

    /**
     * Starts a VOD or episode item. Live items return at once. Non-episode items set the playlist
     * to the whole catalog of their type. With the "external" preference and internalOnly false,
     * the stream goes to an outside player. Otherwise a remembered player screen is built. An
     * episode not found in the current playlist clears it and asks for its series' episodes in the
     * background.
     */
    public final void playItem(final MediaItem item, final long position, final boolean internalOnly) {
        final String type = item.type;
        final String name = item.name;
        if (type.equals("live")) {
            return;
        }
        if (!type.equals("episode")) {
            // The catalog is copied, so later catalog changes do not alter the playlist.
            playlist = new ArrayList<>((Collection) dataRepository.catalogs.getOrDefault(type, Collections.EMPTY_LIST));
        }
        if (!internalOnly && dataRepository.prefs.getBoolean("external", false)) {
            try {
                // An ACTION_VIEW intent with a video MIME type opens the stream URL in whatever
                // app handles it; if none does, a toast says so.
                startActivity(new Intent("android.intent.action.VIEW").setDataAndType(Uri.parse(dataRepository.buildStreamUrl(item)), "video/*"));
            }
            catch (final ActivityNotFoundException ex) {
                showToast("Player externo não encontrado.");
            }
            return;
        }
        switchScreen("player", true);
        contentLayout.setPadding(0, 0, 0, 0);
        if (type.equals("live")) {
            final FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setBackgroundColor(-16777216);
            contentLayout.addView(frameLayout, new LinearLayout.LayoutParams(-1, -1));
            titleView = createTextView(name, 14.0f, -328449);
            startPlayback(item, frameLayout, false, 0L);
            return;
        }
        final FrameLayout frameLayout = new FrameLayout(this);
        contentLayout.addView(frameLayout, new LinearLayout.LayoutParams(-1, -1));
        titleView = createTextView(name, 14.0f, -328449);
        startPlayback(item, frameLayout, false, position);
        // Episodes keep the existing playlist when it already holds them, for example when played
        // from a series page.
        if (type.equals("episode") && !playlist.stream().anyMatch(new SameItemPredicate(item, 0))) {
            playlist = new ArrayList<>();
            final String seriesId = item.data.optString("series_id");
            if (!seriesId.isEmpty()) {
                // The worker task gets the current generation together with the series id and
                // item.
                final int generation = navigationGeneration;
                dataRepository.workerPool.execute(new DispatchRunnable(this, seriesId, generation, item));
            }
        }
    }

    /**
     * Moves to screen s. It snapshots the current screen first when b is true, runs its primary
     * action, cancels the pending request, clears both actions and playback, and bumps the
     * generation. Then it builds a fresh root and content column and makes them the content view.
     * The snapshot is pushed only after teardown, so Back later restores a screen whose actions
     * already ran once on leaving.
     */
    public final void switchScreen(final String s, final boolean b) {
        if (pendingTask != null) {
            pendingTask.cancel();
        }
        ScreenState state = null;
        if (b && rootLayout != null) {
            // The snapshot stores the focused view's id, or 0 when nothing has focus, so the
            // restore can move focus back.
            state = new ScreenState(rootLayout, contentLayout, currentScreen, (getCurrentFocus() == null) ? 0 : getCurrentFocus().getId(), primaryAction, secondaryAction);
        }
        if (primaryAction != null) {
            primaryAction.run();
        }
        // Only a request still running is cancelled; a finished future is left alone.
        if (pendingRequest != null && !pendingRequest.isDone()) {
            pendingRequest.cancel(true);
        }
        if (!dataRepository.ready) {
            dataRepository.httpClient.dispatcher().cancelAll();
        }
        if (state != null) {
            backStack.push(state);
        }
        primaryAction = null;
        secondaryAction = null;
        clearScreen();
        ++navigationGeneration;
        currentScreen = s;
        setFullscreenCutout(s.equals("player"));
        rootLayout = new FrameLayout(this);
        final JSONObject supportConfig = dataRepository.supportConfig;
        // Theme colours are read from the support config on every switch, so a changed config
        // applies from the next screen; the focus colour defaults to the primary one.
        ConfigColors.primaryColor = ConfigColors.readColor(supportConfig, "primary_color", -9255016);
        ConfigColors.readColor(supportConfig, "secondary_color", -12750765);
        final int focusColor = ConfigColors.readColor(supportConfig, "focus_color", ConfigColors.primaryColor);
        ColorTheme.primaryColor = ConfigColors.primaryColor;
        ColorTheme.focusColor = focusColor;
        // Login screens get no background or ambient layers.
        if (!s.equals("login")) {
            final ViewGroup root = rootLayout;
            final View backgroundView = new BackgroundView(this);
            backgroundView.setBackgroundColor(-16250872);
            root.addView(backgroundView, new FrameLayout.LayoutParams(-1, -1));
            rootLayout.addView(new AmbientView(this), new FrameLayout.LayoutParams(-1, -1));
        }
        (contentLayout = new LinearLayout(this)).setOrientation(1);
        contentLayout.setPadding(ColorTheme.dp(this, 24.0f), ColorTheme.dp(this, 16.0f), ColorTheme.dp(this, 24.0f), ColorTheme.dp(this, 12.0f));
        rootLayout.addView(contentLayout, new FrameLayout.LayoutParams(-1, -1));
        setContentView(rootLayout);
    }

    /**
     * Shows the PIN prompt for runnable unless the lockout time has not yet passed, in which case
     * a toast asks the user to wait.
     */
    public final void requireParentalPin(final Runnable runnable) {
        if (System.currentTimeMillis() < pinLockoutUntil) {
            showToast("Aguarde um minuto antes de tentar o PIN novamente.");
            return;
        }
        DialogContext.showPinPrompt(this, "Controle parental", "PIN parental", new PinCallback(this, runnable));
    }

    /**
     * Plays item in container. clearScreen runs first, which saves the previous item's position,
     * and then a new player is built with a custom HTTP source and buffer settings. Subtitle,
     * resolution and bitrate limits come from the preferences. On the player screen the view fills
     * the container; elsewhere it becomes a preview managed by PlayerPreviewLayout. Live items
     * also update the guide, add the fullscreen overlay when on the player screen, and load their
     * programme guide without a dialog.
     */
    public final void startPlayback(final MediaItem item, final FrameLayout container, final boolean withControls, final long position) {
        clearScreen();
        this.currentItem = item;
        this.resumePosition = position;
        this.playerContainer = container;
        final HttpSourceFactory httpFactory = new HttpSourceFactory(0);
        // Redirects may switch between http and https; connecting waits up to 15 s and reading up
        // to 20 s.
        httpFactory.allowCrossProtocolRedirects = true;
        httpFactory.connectTimeoutMs = 15000;
        httpFactory.readTimeoutMs = 20000;
        // "?" stays as the version when the package info cannot be found.
        String versionName = "?";
        try {
            final String packageName = getPackageName();
            versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
        }
        catch (final PackageManager.NameNotFoundException ex) {}
        httpFactory.userAgent = UrlBuilder.appendAll(new StringBuilder("MaxPlayUltra/").append(versionName).append(" (Linux;Android "), Build.VERSION.RELEASE,
                ") AndroidXMedia3/1.5.1");
        final PlayerBuilder builder = new PlayerBuilder(this);
        // Each check makes the first value at least the second: 1500 ≥ 0, 2500 ≥ 0, 10000 ≥ 1500,
        // 10000 ≥ 2500 and 30000 ≥ 10000; this player buffers from a 10000 ms minimum up to a
        // 30000 ms maximum.
        BufferConfig.checkAtLeast(1500, 0, "bufferForPlaybackMs", "0");
        BufferConfig.checkAtLeast(2500, 0, "bufferForPlaybackAfterRebufferMs", "0");
        BufferConfig.checkAtLeast(10000, 1500, "minBufferMs", "bufferForPlaybackMs");
        BufferConfig.checkAtLeast(10000, 2500, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        BufferConfig.checkAtLeast(30000, 10000, "maxBufferMs", "minBufferMs");
        final BufferAllocator allocator = new BufferAllocator();
        final BufferConfig loadControl = new BufferConfig(allocator, 10000, 30000, 1500, 2500, 8388608);
        Assertions.checkState(!builder.built);
        builder.loadControl = new FixedSupplier(loadControl, 1);
        final DefaultMediaSourceFactory sourceFactory = new DefaultMediaSourceFactory(new DefaultDataSource.Factory(this, httpFactory), new DefaultExtractorsFactory());
        Assertions.checkState(!builder.built);
        builder.mediaSourceFactory = new FixedSupplier(sourceFactory, 2);
        Assertions.checkState(!builder.built);
        builder.built = true;
        player = new VideoPlayer(builder);
        (playerView = new PlayerView(this)).setBackgroundColor(-16777216);
        playerView.setResizeMode(currentScreen.equals("player") ? 3 : 0);
        playerView.setPlayer(player);
        // The built-in controller is used only when withControls is set and the item is not live.
        playerView.setUseController(withControls && !item.type.equals("live"));
        final PlayerView surfaceView = playerView;
        final String type = item.type;
        surfaceView.setShowBuffering(type.equals("live") ? 1 : 0);
        playerView.setKeepScreenOn(true);
        // currentItem is already the new item, so the live check sees it; a guide preview gets an
        // inert surface, anything else a click action.
        if (isLivePlayback()) {
            disableSurfaceClicks();
        }
        else {
            playerView.setOnClickListener(new PlayerClickAction(this, 1));
        }
        // The container is emptied first, so it never holds two player views.
        container.removeAllViews();
        if (currentScreen.equals("player")) {
            container.addView(playerView, new FrameLayout.LayoutParams(-1, -1));
        }
        else {
            playerLayoutListener = new PlayerPreviewLayout(rootLayout, container, playerView);
        }
        final VideoPlayer subtitlePlayer = player;
        final TrackSelectionParameters currentParameters = subtitlePlayer.getTrackSelectionParameters();
        final TrackSelectionParameters.Builder subtitleBuilder = currentParameters.buildUpon();
        // Track type 3 is disabled when the "subtitles" preference is off; it defaults to on.
        subtitleBuilder.setTrackTypeDisabled(3, !dataRepository.prefs.getBoolean("subtitles", true));
        subtitlePlayer.setTrackSelectionParameters(subtitleBuilder.build());
        final int quality = dataRepository.prefs.getInt("video_quality", 0);
        final int dataUsage = dataRepository.prefs.getInt("data_usage", 0);
        final TrackSelectionParameters qualityParameters = player.getTrackSelectionParameters();
        final TrackSelectionParameters.Builder qualityBuilder = qualityParameters.buildUpon();
        if (quality > 0) {
            // Quality index 1..3 caps the video height at 1080, 720 or 480
            final int maxHeight = (new int[] { Integer.MAX_VALUE, 1080, 720, 480 })[Math.min(quality, 3)];
            qualityBuilder.setMaxVideoSize(Integer.MAX_VALUE, maxHeight);
        }
        if (dataUsage == 1) {
            // Data-saver mode 1 caps video at 1,000,000 bits per second.
            qualityBuilder.setMaxVideoBitrate(1000000);
        }
        player.setTrackSelectionParameters(qualityBuilder.build());
        final VideoPlayer listenedPlayer = player;
        final PlaybackListener playbackListener = new PlaybackListener(listenedPlayer, item, this);
        listenedPlayer.listeners.add(playbackListener);
        if (type.equals("live")) {
            // Live items get a ticker tied to this player; clearScreen stops it and removes it.
            liveTicker = new LiveTicker(player, item, this);
        }
        final VideoPlayer sourcePlayer = player;
        final androidx.media3.common.MediaItem playbackItem = androidx.media3.common.MediaItem.fromUri(dataRepository.buildStreamUrl(item));
        sourcePlayer.setMediaItems(ImmutableList.of(playbackItem));
        player.prepare();
        // The seek happens only for a positive position, so 0 and live items start at the default
        // position.
        if (position > 0L) {
            player.seekTo(position);
        }
        player.play();
        final TextView title = titleView;
        if (title != null) {
            title.setText(item.name);
        }
        if (type.equals("live")) {
            if (liveGuide != null && currentScreen.equals("live")) {
                final LiveTvScreen guide = liveGuide;
                guide.previewItem = item;
                guide.watchButton.setEnabled(true);
                guide.watchButton.setFocusable(true);
                guide.showChannel(item);
                for (int i = 0; i < guide.gridView.getChildCount(); ++i) {
                    final View channelRow = guide.gridView.getChildAt(i);
                    final MediaItem playing = guide.previewItem;
                    // Each grid row is marked selected when its tag equals the previewed channel's
                    // id; other rows are unselected.
                    channelRow.setSelected(playing != null && playing.id.equals(channelRow.getTag()));
                }
            }
            if (currentScreen.equals("player")) {
                epgOverlay = new LiveChannelOverlay(this);
            }
            // Loads the guide quietly, without a dialog; any guide request still running is
            // cancelled by it.
            fetchProgramGuide(item, false);
        }
        else if (currentScreen.equals("player")) {
            playerOverlay = new VodControls(this);
        }
    }

    public final void guardedRun(final MediaItem item, final Runnable runnable) {
        // The PIN is asked only for a restricted item once the unlock time has passed; otherwise
        // runnable runs at once.
        if (dataRepository.isRestricted(item) && System.currentTimeMillis() >= parentalUnlockTime) {
            requireParentalPin(runnable);
            return;
        }
        runnable.run();
    }

    /**
     * Sets the system UI flags again on every call, then on API 28 and up sets cutout mode 1 when
     * extending into the cutout and 0 otherwise. The window attributes are written back only when
     * the mode actually changes.
     */
    public final void setFullscreenCutout(final boolean extendIntoCutout) {
        getWindow().getDecorView().setSystemUiVisibility(5894);
        if (Build.VERSION.SDK_INT >= 28) {
            final WindowManager.LayoutParams attributes = getWindow().getAttributes();
            if (attributes.layoutInDisplayCutoutMode != (extendIntoCutout ? 1 : 0)) {
                attributes.layoutInDisplayCutoutMode = extendIntoCutout ? 1 : 0;
                getWindow().setAttributes(attributes);
            }
        }
    }
}
