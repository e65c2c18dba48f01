/*
 * Builds and drives an on-screen control overlay for on-demand video on top of the activity's
 * player view, in Portuguese labels. The constructor first lays out a top bar, a five-button
 * center row, a progress bar and seven side buttons, then rearranges them into a logo-and-title
 * panel, a lone pause button, a next-item preview and a row of five labeled buttons. A player
 * listener and a repeating update task keep calling refreshUi, which pulls position, duration,
 * format and playlist state from the player and activity into the views. updateMetadata and
 * refreshUi share lastItemId and lastKey so that title and next-item work only reruns when the
 * current item changes. Track menus are built on demand from the player's current track groups and
 * shown as popup dialogs.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.media3.common.Format;
import androidx.media3.common.Tracks;
import androidx.media3.ui.DefaultTimeBar;

import com.google.common.collect.UnmodifiableListIterator;
import com.jalrivik.tv.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import org.json.JSONObject;

public final class VodControls {
    public final MainActivity activity;
    public final VideoPlayer player;
    public final Dimens uiHelper;
    public final FrameLayout rootLayout;
    public final StyledTextView titleView;
    public final StyledTextView subtitleView;
    public final StyledTextView clockView;
    public final StyledTextView hintView;
    public final DefaultTimeBar seekBar;
    public final StyledTextView elapsedView;
    public final StyledTextView remainingView;
    public final Button playButton;
    public final LinearLayout nextPreview;
    public final ImageView nextPoster;
    public final StyledTextView nextTitle;
    public final PlayerListener playerListener;
    /**
     * Indices in creation order: 0 previous, 1 rewind, 2 pause, 3 forward, 4 next; refreshUi and
     * the focus wiring address them by these indices.
     */
    public final Button[] centerButtons = new Button[5];
    /**
     * Indices in creation order: 0 previous, 1 audio, 2 subtitles, 3 quality, 4 favorite, 5 next,
     * 6 back; the constructor detaches them from the row, but refreshUi still updates their
     * enabled and selected states.
     */
    public final Button[] sideButtons = new Button[7];
    /**
     * Holds the last dialog opened by showTrackMenu; its onDismiss is replaced after each open.
     */
    public DialogContext popup;
    public boolean visible = true;
    /**
     * While true, refreshUi leaves the seek bar position and the time texts untouched so a drag is
     * not overwritten by the playback position.
     */
    public boolean scrubbing;
    /**
     * When set, both show and refreshUi return at once, so the overlay neither appears nor
     * updates.
     */
    public boolean controlsLocked;
    /**
     * Uses elapsedRealtime, so the idle timestamp is unaffected by wall-clock changes.
     */
    public long lastInteraction = SystemClock.elapsedRealtime();

    public String genre = "";
    public String year = "";
    /**
     * Key of the form type:id for the item whose next-item preview was last built; an empty value
     * means no current item.
     */
    public String lastKey = "";
    /**
     * Id of the item whose metadata was last applied; updateMetadata returns early while the
     * current item still has this id.
     */
    public String lastItemId = "";
    /**
     * Posted to the main handler as the constructor's last step, after every view it may touch
     * exists.
     */
    public final UpdateTask updateTask = new UpdateTask(this, 10);

    public VodControls(MainActivity activity) {
        this.activity = activity;
        player = activity.player;
        uiHelper = new Dimens(activity);
        // The built-in controller is turned off because this class draws its own controls over the
        // player.
        activity.playerView.setUseController(false);
        activity.playerView.setOnClickListener(new ClickListener(this, 0));
        activity.contentLayout.setPadding(0, 0, 0, 0);
        rootLayout = new FrameLayout(activity);
        rootLayout.setTag("vod-controls");
        // A full-size touch-catching view goes in first, so it lies beneath every later control.
        rootLayout.addView(new TouchCatcherView(this), new FrameLayout.LayoutParams(-1, -1));
        activity.rootLayout.addView(rootLayout, new FrameLayout.LayoutParams(-1, -1));

        // --- TOP BAR ---
        int sw = activity.getResources().getDisplayMetrics().widthPixels, sh = activity.getResources().getDisplayMetrics().heightPixels;
        LinearLayout topBar = activity.createRow();
        topBar.setPadding(uiHelper.dp(22), uiHelper.dp(8), uiHelper.dp(14), uiHelper.dp(8));
        topBar.setBackgroundColor(0);
        topBar.addView(new LogoView(activity), new LinearLayout.LayoutParams(uiHelper.dp(210), -1));

        View separator = new View(activity);
        separator.setBackgroundColor(-12560534);
        LinearLayout.LayoutParams sepParams = new LinearLayout.LayoutParams(uiHelper.dp(1), uiHelper.dp(46));
        sepParams.setMargins(uiHelper.dp(20), 0, uiHelper.dp(24), 0);
        topBar.addView(separator, sepParams);

        LinearLayout textBox = activity.createVerticalLayout();
        textBox.setGravity(Gravity.CENTER_VERTICAL);
        int primaryColor = ColorTheme.primaryColor;
        titleView = uiHelper.createText("", 22.0f, -328449);
        titleView.setTypeface(FontLoader.loadTitleTypeface(activity));
        int hPad = uiHelper.dp(14);
        int vPad = uiHelper.dp(22);
        // Auto-sizes the title uniformly between dp(14) and dp(22) in steps of 1, with unit 0
        // meaning pixels; this is undone at the later rebuild, which sets a fixed size.
        if (Build.VERSION.SDK_INT >= 27) TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, hPad, vPad, 1, 0);
        textBox.addView(titleView, new LinearLayout.LayoutParams(-1, uiHelper.dp(31)));
        subtitleView = uiHelper.createText("", 16.0f, -4404250);
        textBox.addView(subtitleView, new LinearLayout.LayoutParams(-1, uiHelper.dp(26)));
        topBar.addView(textBox, new LinearLayout.LayoutParams(0, -1, 1.0f));
        clockView = uiHelper.createText("", 17.0f, -328449);
        clockView.setGravity(Gravity.CENTER);
        topBar.addView(clockView, new LinearLayout.LayoutParams(uiHelper.dp(75), -1));
        // The options button is created here and later moved into the bottom row; Android refuses
        // to add a view that still has a parent, hence the removals below.
        Button moreButton = createCenterButton("Mais opções", "more", new ActionRunnable(this, 12));
        topBar.addView(moreButton, new LinearLayout.LayoutParams(uiHelper.dp(48), uiHelper.dp(48)));
        MainActivity.addScaledView(rootLayout, topBar, 0.020f, 0.028f, 0.960f, 0.120f, sw, sh);

        // --- CENTER ROW ---
        LinearLayout centerRow = activity.createRow();
        centerRow.setGravity(Gravity.CENTER);
        String[] cLabels = {"Anterior", "Voltar 10 segundos", "Pausar", "Avançar 10 segundos", "Próximo"};
        String[] cTags = {"previous", "rewind", "pause", "forward", "next"};
        Runnable[] cActions = {new ActionRunnable(this, 0), new ActionRunnable(this, 1), new ActionRunnable(this, 11), new ActionRunnable(this, 2), new ActionRunnable(this, 3)};
        
        for (int i = 0; i < 5; i++) {
            Button btn = createCenterButton(cLabels[i], cTags[i], cActions[i]);
            centerButtons[i] = btn;
            // The middle slot (pause) is drawn at 104dp, the four others at 69dp.
            float btnSz = (i == 2) ? 104.0f : 69.0f;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(uiHelper.dp(btnSz), uiHelper.dp(btnSz));
            lp.setMargins(uiHelper.dp(11), 0, uiHelper.dp(11), 0);
            centerRow.addView(btn, lp);
        }
        MainActivity.addScaledView(rootLayout, centerRow, 0.250f, 0.395f, 0.500f, 0.150f, sw, sh);
        LinearLayout centerBtnLayout = centerRow;

        // --- PROGRESS ---
        LinearLayout progressLayout = activity.createVerticalLayout();
        seekBar = new DefaultTimeBar(activity);
        seekBar.setId(View.generateViewId());
        seekBar.setTag("vod-timeline");
        seekBar.setFocusable(true);
        if (Build.VERSION.SDK_INT >= 26) seekBar.setDefaultFocusHighlightEnabled(false);
        StateListDrawable seekBg = new StateListDrawable();
        // A StateListDrawable uses the first matching state, so the focused entry must come before
        // the empty state set, which matches every state.
        seekBg.addState(new int[] {android.R.attr.state_focused}, new RoundRectStateDrawable(uiHelper.dp(8), true, true));
        seekBg.addState(new int[0], new ColorDrawable(0));
        seekBar.setBackground(seekBg);
        seekBar.setPlayedColor(ColorTheme.primaryColor);
        seekBar.setBufferedColor(-7834502);
        seekBar.setUnplayedColor(-12700618);
        seekBar.setScrubberColor(-1);
        // Each key press on the focused bar moves 10000 ms, matching the ten-second rewind and
        // forward labels.
        seekBar.setKeyTimeIncrement(10000);
        
        SeekListener seekListener = new SeekListener(this);
        seekBar.addListener(seekListener);
        progressLayout.addView(seekBar, new LinearLayout.LayoutParams(-1, uiHelper.dp(36.0f)));
        
        // Starts with a placeholder and is replaced by the elapsed time on the first refreshUi.
        elapsedView = uiHelper.createText("00:00    |    00:00", 16.0f, -328449);
        LinearLayout timeTextRow = activity.createRow();
        timeTextRow.addView(elapsedView, new LinearLayout.LayoutParams(0, uiHelper.dp(28.0f), 1.0f));
        remainingView = uiHelper.createText("", 16.0f, -328449);
        remainingView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        timeTextRow.addView(remainingView, new LinearLayout.LayoutParams(0, uiHelper.dp(28.0f), 1.0f));
        progressLayout.addView(timeTextRow);
        MainActivity.addScaledView(rootLayout, progressLayout, 0.030f, 0.675f, 0.940f, 0.100f, sw, sh);

        // --- SIDE BUTTONS ---
        LinearLayout sideRow = activity.createRow();
        String[] sLabels = {"Anterior", "Áudio", "Legendas", "Resolução", "Favorito", "Próximo", "Voltar"};
        String[] sTags = {"previous", "audio", "subtitles", "quality", "heart", "next", "back"};
        Runnable[] sActions = {new ActionRunnable(this, 4), new ActionRunnable(this, 5), new ActionRunnable(this, 6), new ActionRunnable(this, 7), new ActionRunnable(this, 8), new ActionRunnable(this, 9), new ActionRunnable(this, 10)};
        
        for (int i = 0; i < 7; i++) {
            // Each button shares the action array and picks its own entry by index i.
            Button btn = uiHelper.createButton(sLabels[i], null, new IndexedClickListener(this, sActions, i, 9));
            Dimens.applyRoundedStyle(uiHelper.dp(17), btn, true);
            btn.setCompoundDrawables(new IconDrawable(sTags[i], uiHelper.dp(23), ColorTheme.primaryColor, 2), null, null, null);
            btn.setPadding(uiHelper.dp(18), 0, uiHelper.dp(18), 0);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) uiHelper.dp(16));
            btn.setTag("vod-" + sTags[i]);
            sideButtons[i] = btn;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -1, 1.0f);
            lp.setMargins(uiHelper.dp(5), 0, uiHelper.dp(5), 0);
            sideRow.addView(btn, lp);
        }
        MainActivity.addScaledView(rootLayout, sideRow, 0.020f, 0.825f, 0.960f, 0.100f, sw, sh);

        hintView = uiHelper.createText("", 16.0f, ColorTheme.primaryColor);
        hintView.setMaxLines(2);
        hintView.setGravity(Gravity.CENTER);
        MainActivity.addScaledView(rootLayout, hintView, 0.150f, 0.570f, 0.700f, 0.070f, sw, sh);

        // --- FOCUS CHAINS ---
        for (Button b : centerButtons) {
            b.setNextFocusUpId(moreButton.getId());
            b.setNextFocusDownId(seekBar.getId());
        }
        seekBar.setNextFocusUpId(centerButtons[2].getId());
        seekBar.setNextFocusDownId(sideButtons[1].getId());
        for (Button b : sideButtons) b.setNextFocusUpId(seekBar.getId());
        moreButton.setNextFocusDownId(centerButtons[2].getId());

        // --- 1. PAINEL ESQUERDO (Logo e Títulos) ---
        topBar.removeAllViews();
        topBar.setOrientation(LinearLayout.VERTICAL);
        topBar.setPadding(0, 0, 0, 0);
        
        LogoView logo = new LogoView(activity);
        topBar.addView(logo, new LinearLayout.LayoutParams(uiHelper.dp(160), uiHelper.dp(55)));
        
        ((ViewGroup)titleView.getParent()).removeView(titleView);
        titleView.setMaxLines(2);
        // Auto-size type 0 turns auto-sizing off so the fixed dp(46) size on the next line takes
        // effect.
        if (Build.VERSION.SDK_INT >= 27) TextViewCompat.setAutoSizeTextTypeWithDefaults(titleView, 0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) uiHelper.dp(46));
        topBar.addView(titleView, new LinearLayout.LayoutParams(uiHelper.dp(420), uiHelper.dp(100)));
        
        ((ViewGroup)subtitleView.getParent()).removeView(subtitleView);
        topBar.addView(subtitleView, new LinearLayout.LayoutParams(-1, uiHelper.dp(30)));
        
        // Removed and re-added so the same view is placed again with the new fractions.
        rootLayout.removeView(topBar);
        MainActivity.addScaledView(rootLayout, topBar, 0.042f, 0.035f, 0.550f, 0.300f, sw, sh);

        // --- 2. BOTÕES CENTRAIS ---
        centerBtnLayout.removeAllViews();
        centerBtnLayout.addView(centerButtons[2], new LinearLayout.LayoutParams(uiHelper.dp(108), uiHelper.dp(108)));

        // --- 3. BOTÕES INFERIORES ---
        sideRow.removeAllViews();
        sideRow.setGravity(Gravity.CENTER_VERTICAL);

        nextPreview = activity.createVerticalLayout();
        nextPreview.setTag("player-next-preview");
        nextPreview.setFocusable(true);
        nextPreview.setFocusableInTouchMode(false);
        nextPreview.setClickable(true);
        // Tapping or pressing the preview goes through the ClickListener variant 1.
        nextPreview.setOnClickListener(new ClickListener(this, 1));
        nextPreview.addView(uiHelper.createText("Próximo", 14.0f, -1));
        LinearLayout nextPreviewRow = activity.createRow();
        nextPreview.addView(nextPreviewRow, new LinearLayout.LayoutParams(-1, uiHelper.dp(138)));
        nextPoster = new ImageView(activity);
        nextPoster.setTag("player-next-poster");
        nextPoster.setScaleType(ImageView.ScaleType.FIT_CENTER);
        nextPreviewRow.addView(nextPoster, new LinearLayout.LayoutParams(uiHelper.dp(92), -1));
        nextTitle = uiHelper.createText("", 16.0f, -1);
        nextTitle.setMaxLines(3);
        nextTitle.setPadding(uiHelper.dp(12), 0, uiHelper.dp(8), 0);
        nextPreviewRow.addView(nextTitle, new LinearLayout.LayoutParams(0, -1, 1.0f));
        // The flexible Space fills the left part of the row, pushing the fixed-width button
        // columns to the right; the next-item preview is placed separately over that left area.
        sideRow.addView(new Space(activity), new LinearLayout.LayoutParams(0, -1, 1.0f));
        MainActivity.addScaledView(rootLayout, nextPreview, 0.030f, 0.765f, 0.310f, 0.225f, sw, sh);

        playButton = createCenterButton("Reproduzir/Pausar", "play", new ActionRunnable(this, 11));
        Button subBtn = createCenterButton("Áudio e legendas", "subtitles", new ActionListener(this, activity, 9));
        // Rewind and forward are reused from the center row next to a new play button, a combined
        // audio/subtitles button and the options button.
        Button[] midBtnsArr = {centerButtons[1], playButton, centerButtons[3], subBtn, moreButton};
        String[] midLabels = {"Voltar 10s", "Reproduzir/Pausar", "Avançar 10s", "Áudio e legendas", "Mais opções"};
        for (int i = 0; i < 5; i++) {
            View btn = midBtnsArr[i];
            // Only detaches views that are still attached, since subBtn and playButton are new and
            // have no parent.
            if (btn.getParent() != null) ((ViewGroup)btn.getParent()).removeView(btn);
            LinearLayout ctCol = activity.createVerticalLayout();
            ctCol.setGravity(Gravity.CENTER);
            ctCol.addView(btn, new LinearLayout.LayoutParams(uiHelper.dp(68), uiHelper.dp(68)));
            TextView lb = uiHelper.createText(midLabels[i], 14.0f, Color.LTGRAY);
            lb.setGravity(Gravity.CENTER);
            ctCol.addView(lb, new LinearLayout.LayoutParams(-1, uiHelper.dp(32)));
            sideRow.addView(ctCol, new LinearLayout.LayoutParams(uiHelper.dp(140), -1));
            btn.setNextFocusUpId(seekBar.getId());
        }

        // Pressing down from the seek bar now lands on the new play button instead of the audio
        // side button.
        seekBar.setNextFocusDownId(playButton.getId());
        rootLayout.removeView(sideRow);
        MainActivity.addScaledView(rootLayout, sideRow, 0.030f, 0.790f, 0.940f, 0.170f, sw, sh);
        nextPreview.setNextFocusRightId(centerButtons[1].getId());
        nextPreview.setNextFocusUpId(seekBar.getId());
        // Pointing the pause button's up target at itself keeps focus from leaving it upward.
        centerButtons[2].setNextFocusUpId(centerButtons[2].getId());

        playerListener = new PlayerListener(this, 1);
        player.listeners.add(playerListener);
        // Fills title and subtitle before the first show, and through refreshUi also the preview
        // and button states.
        updateMetadata();
        show();
        activity.mainHandler.post(updateTask);
    }
    /**
     * Disabled buttons also lose focusability so D-pad navigation skips them, and are dimmed to
     * 32% opacity.
     */
    public static void setButtonEnabled(Button btn, boolean enabled) {
        btn.setEnabled(enabled); btn.setFocusable(enabled); btn.setAlpha(enabled ? 1.0f : 0.32f);
    }
    /**
     * Converts milliseconds to MM:SS, or HH:MM:SS from one hour on; negative values give 00:00.
     * Example: 3725000 ms is 3725 s, so 01:02:05; 125000 ms gives 02:05.
     */
    public static String formatTime(long ms) {
        if (ms < 0 || ms == -9223372036854775807L) return "00:00";
        long totalSecs = ms / 1000L;
        if (totalSecs >= 3600L) return String.format(Locale.US, "%02d:%02d:%02d", totalSecs / 3600L, (totalSecs / 60L) % 60L, totalSecs % 60L);
        return String.format(Locale.US, "%02d:%02d", totalSecs / 60L, totalSecs % 60L);
    }
    /**
     * Skips null and empty parts and puts the separator only between kept parts; ("2020", "",
     * "HD") gives "2020   |   HD", and all-empty input gives an empty string.
     */
    public static String joinInfo(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                if (sb.length() > 0) sb.append("   |   ");
                sb.append(part);
            }
        }
        return sb.toString();
    }
    /**
     * Movement is delegated to the activity only when canSkip confirms a neighbor exists in the
     * playlist.
     */
    public final void skipBy(int direction) {
        if (canSkip(direction)) this.activity.moveSelection(direction);
    }
    public final void updateMetadata() {
        MediaItem item = this.activity.currentItem;
        if (item == null) return;
        String type = item.type, id = item.id, rawName = item.name;
        JSONObject info = item.data;
        // lastItemId is set before any further work, so the refreshUi call at the end, which
        // checks it, does not call back into this method.
        if (id.equals(this.lastItemId)) return;
        this.lastItemId = id;
        String displayTitle;
        if (type.equals("episode")) {
            String show = info.optString("series_name", rawName), season = info.optString("season"), episode = info.optString("episode_num");
            // Episodes show series, optional season and episode number, e.g. series "X", season
            // "2", episode "5" gives "X · T2 E5"; with no episode number the raw name is used.
            displayTitle = episode.isEmpty() ? rawName : show + " · " + (season.isEmpty() ? "" : "T" + season + " ") + "E" + episode;
        } else {
            // Other items drop every bracketed segment and a trailing four-digit year in
            // parentheses starting with 1 or 2, so "Title [Dub] (2019)" becomes "Title".
            displayTitle = rawName.replaceAll("\\s*\\[[^\\]]*\\]", "").replaceFirst("\\s*\\([12][0-9]{3}\\)\\s*$", "");
        }
        this.titleView.setText(displayTitle);
        // Details come from the nested info object when present, otherwise from the item data
        // itself.
        JSONObject details = info.optJSONObject("info");
        if (details == null) details = info;
        this.genre = details.optString("genre", info.optString("genre"));
        this.year = details.optString("year", info.optString("year", info.optString("releaseDate", "")));
        // Keeps only the first four characters, so a full release date reduces to its year.
        if (this.year.length() > 4) this.year = this.year.substring(0, 4);
        if (this.year.isEmpty()) {
            // As a last resort the year is taken from group 1 of the catalog's year pattern
            // matched against the raw name.
            Matcher m = CatalogFragment.YEAR_PATTERN.matcher(rawName);
            if (m.find()) this.year = m.group(1);
        }
        // Artwork is fetched only for movies and runs on the repository's worker pool, off the UI
        // thread.
        if (type.equals("movie")) this.activity.dataRepository.workerPool.execute(new ArtworkLoadTask(this, item, 1));
        refreshUi();
    }
    /**
     * Only episodes can skip; finds the current item's index and checks that index plus direction
     * stays inside the playlist. Example: size 3, current at 2, direction 1 gives 3, not below 3,
     * so false.
     */
    public final boolean canSkip(int direction) {
        MediaItem current = this.activity.currentItem;
        if (current == null || !current.type.equals("episode")) return false;
        for (int i = 0; i < this.activity.playlist.size(); i++) {
            if (((MediaItem)this.activity.playlist.get(i)).id.equals(this.activity.currentItem.id)) {
                int index = i + direction;
                return index >= 0 && index < this.activity.playlist.size();
            }
        }
        return false;
    }
    public final void hide() {
        this.visible = false;
        rootLayout.setVisibility(View.GONE);
        // The hidden overlay is GONE and cannot keep focus, so focus is handed back to the player
        // view.
        this.activity.playerView.requestFocus();
    }
    public final Button createCenterButton(String desc, String id, Runnable task) {
        // Buttons carry no text; IconBackground draws the icon named by id, and the description
        // gives accessibility a label.
        Button button = uiHelper.createButton("", null, new ActionListener(this, task, 7));
        button.setFocusableInTouchMode(false);
        button.setContentDescription(desc);
        button.setTag("vod-center-" + id);
        button.setPadding(0, 0, 0, 0);
        button.setBackground(new IconBackground(this, id));
        button.setOnFocusChangeListener(new FocusListener(4));
        return button;
    }
    public final void resetIdleTimer() {
        lastInteraction = SystemClock.elapsedRealtime();
    }
    /**
     * For episodes, returns the playlist entry after the current one, or null when the current one
     * is last or absent; for other types it returns the first related item, or null when there are
     * none.
     */
    public final MediaItem findNextItem() {
        MediaItem current = this.activity.currentItem;
        if (current == null) return null;
        int j = 0;
        List<MediaItem> list;
        if (current.type.equals("episode")) {
            while (true) {
                // Stopping at size minus one means a match on the last entry never happens, so the
                // last episode has no next item.
                if (j >= this.activity.playlist.size() - 1) return null;
                if (((MediaItem) this.activity.playlist.get(j)).id.equals(this.activity.currentItem.id)) {
                    list = this.activity.playlist;
                    j++;
                    break;
                }
                j++;
            }
        } else {
            list = ToastHelper.findRelated(this.activity, this.activity.currentItem);
            if (list.isEmpty()) return null;
        }
        return list.get(j);
    }
    public final void seekRelative(long offset) {
        VideoPlayer p = this.player;
        // Seeks only seekable media and clamps to zero and the duration; when duration is not
        // positive the upper bound is unlimited. Example: position 5000, offset -10000 gives 0.
        if (p.isCurrentMediaItemSeekable()) p.seekTo(Math.max(0L, Math.min(p.getDuration() > 0 ? p.getDuration() : Long.MAX_VALUE, p.getCurrentPosition() + offset)));
        // The idle timer is reset even when the media cannot seek.
        resetIdleTimer();
    }
    public final void show() {
        if (this.controlsLocked) return;
        this.visible = true;
        View rootView = rootLayout;
        rootView.setVisibility(View.VISIBLE);
        rootView.setAlpha(1.0f);
        resetIdleTimer();
        // Focus moves to the pause button only if nothing inside the overlay holds it, so an
        // existing focus position is kept.
        if (!rootView.hasFocus()) centerButtons[2].requestFocus();
    }
    public final void togglePlayPause() {
        VideoPlayer p = this.player;
        // Playback state 4 (Media3's ended state) restarts from the beginning; otherwise the call
        // toggles between pausing and playing.
        if (p.getPlaybackState() == 4) { p.seekTo(0L); p.play(); }
        else if (p.getPlayWhenReady()) p.setPlayWhenReady(false);
        else p.play();
        // Showing the overlay here keeps it visible and resets its idle time after each toggle.
        show();
    }
    public final void showTrackMenu(int trackType) {
        // Type 1 is audio, 3 subtitles, anything else is treated as resolution.
        String title = trackType == 1 ? "Áudio" : trackType == 3 ? "Legendas" : "Resolução";
        ArrayList<String> labels = new ArrayList();
        ArrayList<Runnable> tasks = new ArrayList();
        VideoPlayer p = this.player;
        // True when the player has this track type disabled; for subtitles this focuses the off
        // entry, and it stops any selected track from taking the focus.
        boolean isAutomatic = p.getTrackSelectionParameters().disabledTrackTypes.contains(trackType);
        int focusedIndex = 0;
        labels.add("Automático");
        // Labels and tasks are appended in lockstep so that a chosen label index selects the task
        // at the same index.
        tasks.add(new TrackSelectAction(this, trackType, 0));
        if (trackType == 3) {
            labels.add("Desativadas");
            tasks.add(new TrackSelectAction(this, trackType, 1));
            if (isAutomatic) focusedIndex = 1;
        }
        int added = 0;
        UnmodifiableListIterator it = p.getCurrentTracks().getGroups().listIterator(0);
        while (it.hasNext()) {
            Tracks.Group group = (Tracks.Group) it.next();
            if (group.getMediaTrackGroup().type != trackType) continue;
            for (int k = 0; k < group.length; k++) {
                if (!group.isTrackSupported(k)) continue;
                Format format = group.getTrackFormat(k);
                String label = "";
                if (trackType == 2) {
                    // Video labels combine height and bitrate, e.g. height 1080 and bitrate
                    // 4500000 give "1080p · 4500 kbps".
                    label = (format.height > 0 ? (format.height + "p") : "Vídeo") + (format.bitrate > 0 ? (" · " + Math.round(format.bitrate / 1000.0f) + " kbps") : "");
                } else {
                    // The language code is shown as a language name in Brazilian Portuguese.
                    String lang = format.language == null ? "" : new Locale(format.language).getDisplayLanguage(new Locale("pt", "BR"));
                    String channels = trackType == 1 && format.channelCount > 0 ? format.channelCount + " canais" : "";
                    label = joinInfo(format.label, lang, channels);
                }
                // Tracks with no usable label get a numbered fallback such as "Áudio 2".
                if (label.isEmpty()) label = title + " " + (added + 1);
                labels.add(label);
                tasks.add(new TrackChoiceListener(this, trackType, group, k, 1));
                // Points focus at the entry just added; if several tracks are selected, the last
                // one wins.
                if (!isAutomatic && group.isTrackSelected(k)) focusedIndex = labels.size() - 1;
                added++;
            }
        }
        // With no supported tracks of this type, a message dialog replaces the choice list.
        if (added == 0) {
            this.popup = DialogContext.showMessage(this.activity, title, trackType == 3 ? "Este conteúdo não disponibiliza faixas de legenda." : "Nenhuma faixa disponível neste conteúdo.");
            this.popup.onDismiss = new ActionListener(this, this.popup, 8);
            return;
        }
        this.popup = DialogContext.showChoices(this.activity, title, labels.toArray(new String[0]), trackType == 1 ? "audio" : (trackType == 3 ? "subtitles" : "quality"), focusedIndex, new ChoiceCallback(1, tasks));
        this.popup.onDismiss = new ActionListener(this, this.popup, 8);
    }
    public final void refreshUi() {
        if (controlsLocked) return;
        MediaItem item = this.activity.currentItem;
        // Picks up an item change that happened without updateMetadata being called.
        if (item != null && !item.id.equals(this.lastItemId)) updateMetadata();
        long dur = this.player.getDuration(), pos = this.player.getCurrentPosition();
        // While scrubbing, the position, buffer and time texts are left to the drag.
        if (!this.scrubbing) {
            this.seekBar.setDuration(Math.max(0L, dur));
            this.seekBar.setPosition(pos);
            DefaultTimeBar bar = this.seekBar;
            VideoPlayer p = this.player;
            p.verifyApplicationThread();
            long bufPos = p.getBufferedPosition();
            bar.setBufferedPosition(bufPos);
            this.elapsedView.setText(formatTime(pos));
            TextView tv = this.remainingView;
            // Remaining time is duration minus position, floored at zero and prefixed with a minus
            // sign.
            if (tv != null) tv.setText("-" + formatTime(Math.max(0L, dur - pos)));
        }
        this.seekBar.setEnabled(this.player.isCurrentMediaItemSeekable());
        // The clock is reformatted on every refresh from the device time.
        this.clockView.setText(new SimpleDateFormat("HH:mm", Locale.US).format(new Date()));
        VideoPlayer vp = this.player;
        vp.verifyApplicationThread();
        Format vf = vp.getVideoFormat();
        String quality = "";
        // Quality tag from video height: 2160 and up 4K, 1080 FHD, 720 HD, any other positive
        // height SD; unknown height leaves it empty.
        if (vf != null && vf.height > 0) quality = vf.height >= 2160 ? "4K" : vf.height >= 1080 ? "FHD" : vf.height >= 720 ? "HD" : "SD";
        // Duration appears as hours and minutes, e.g. 5400000 ms gives "1h 30min".
        this.subtitleView.setText(joinInfo(this.year, dur > 0 ? (dur / 3600000L + "h " + (dur / 60000L) % 60L + "min") : "", quality));
        // Icon and description of both play buttons follow getPlayWhenReady, so they show pause
        // while playback is requested.
        this.centerButtons[2].setBackground(new IconBackground(this, this.player.getPlayWhenReady() ? "pause" : "play"));
        this.centerButtons[2].setContentDescription(this.player.getPlayWhenReady() ? "Pausar" : "Reproduzir");
        if (this.playButton != null) {
            this.playButton.setBackground(new IconBackground(this, this.player.getPlayWhenReady() ? "pause" : "play"));
            this.playButton.setContentDescription(this.player.getPlayWhenReady() ? "Pausar" : "Reproduzir");
        }
        // The preview is rebuilt when the type:id key changes, or for an episode while the preview
        // is not visible and the playlist has entries, which retries once a playlist arrives.
        if ((nextPreview != null && (!String.valueOf(this.activity.currentItem == null ? "" : this.activity.currentItem.type + ":" + this.activity.currentItem.id).equals(this.lastKey) || (this.activity.currentItem != null && this.activity.currentItem.type.equals("episode") && nextPreview.getVisibility() != 0 && !this.activity.playlist.isEmpty())))) {
            this.lastKey = this.activity.currentItem == null ? "" : this.activity.currentItem.type + ":" + this.activity.currentItem.id;
            MediaItem next = findNextItem();
            // Visibility 4 hides the preview but keeps its space; 0 shows it.
            nextPreview.setVisibility(next == null ? 4 : 0);
            nextPreview.setEnabled(next != null);
            nextPreview.setFocusable(next != null);
            if (next != null) {
                String title = next.name;
                // For episodes, everything up to an SxxEyy code and its separator is removed, so
                // "Show S01E02 - Pilot" shows "Pilot".
                nextTitle.setText(next.type.equals("episode") ? title.replaceFirst("(?i)^.*?S[0-9]+E[0-9]+\\s*[-–:]\\s*", "") : title);
                Dimens.applyRoundedStyle(uiHelper.dp(4), nextPreview, false);
                nextPreview.setBackground(new RoundRectStateDrawable(uiHelper.dp(4), false, true));
                // The poster loads through Glide with the application context, which is not tied
                // to this activity's lifecycle.
                com.bumptech.glide.Glide.with(this.activity.getApplicationContext()).load(next.imageUrl).fitCenter().into(nextPoster);
                nextPreview.setContentDescription("Próximo: " + title);
            }
        }
        // Previous and next are enabled only when canSkip finds a neighbor, and rewind and forward
        // only when the media is seekable.
        boolean canPrev = canSkip(-1), canNext = canSkip(1);
        setButtonEnabled(centerButtons[0], canPrev);
        setButtonEnabled(sideButtons[0], canPrev);
        setButtonEnabled(centerButtons[4], canNext);
        setButtonEnabled(sideButtons[5], canNext);
        setButtonEnabled(centerButtons[1], this.player.isCurrentMediaItemSeekable());
        setButtonEnabled(centerButtons[3], this.player.isCurrentMediaItemSeekable());
        View favBtn = sideButtons[4];
        boolean isFav = false;
        if (this.activity.currentItem != null) {
            PanelClient dr = this.activity.dataRepository;
            // Favorite state is looked up in the repository history with the session key; without
            // a current item the button is shown as not selected.
            isFav = dr.history.isFavorite(this.activity.currentItem, dr.sessionKey);
        }
        favBtn.setSelected(isFav);
    }
}
