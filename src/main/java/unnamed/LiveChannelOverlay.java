/*
 * Builds the full-screen control layer for live channels that sits over the activity's player
 * view. The layer holds navigation and option buttons, quality buttons, the current and next
 * program from the guide with a progress bar, and a loading panel. The constructor places every
 * view on a 1280×720 design grid, registers a player listener and a channel listener, then calls
 * updateLoading and show. updateLoading and refreshOverlay reread player state, tracks, favorites
 * and guide data on each call. Once release sets the released flag, the update and show methods do
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Tracks;

import com.jalrivik.tv.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONObject;

public final class LiveChannelOverlay {

    /**
     * Size in dp of the design grid that placeInLayout centers on the screen.
     */
    static final float PLAYER_WIDTH_DP = 1280f;
    static final float PLAYER_HEIGHT_DP = 720f;

    /**
     * These match the Media3 player playback states: buffering, ready and ended.
     */
    private static final int STATE_BUFFERING = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;

    /**
     * These match the Media3 track types for audio, video and text, which are compared against
     * track group types and disabled track types.
     */
    private static final int TRACK_TYPE_AUDIO = 1;
    private static final int TRACK_TYPE_VIDEO = 2;
    private static final int TRACK_TYPE_TEXT = 3;

    public final MainActivity activity;
    public final VideoPlayer player;
    public final FrameLayout root;
    public final PlayerListener playerListener;
    public final ChannelListener channelListener;
    public final StyledTextView errorText;
    public final StyledTextView positionLabel, positionLabelMirror, programTimeLabel, programTitle, nextTimeRange, nextProgramTitle;
    public final ProgressBar programProgress;
    public final LinearLayout loadingPanel;
    public final StyledTextView loadingText;
    public final ProgressBar loadingBar;
    public final Button favoriteButton;
    public final Dimens scaler;
    /**
     * Insertion order is kept so refreshOverlay walks the buttons as FHD, HD, SD.
     */
    public final LinkedHashMap<String, Button> qualityButtons = new LinkedHashMap<>();
    /**
     * Maps a quality label to the first catalog entry found for this channel under that label,
     * since putIfAbsent keeps the first match.
     */
    public final HashMap<String, MediaItem> qualityTracks = new HashMap<>();
    /**
     * Posted 1100 ms after the player reaches the ready state in updateLoading, and removed at the
     * start of every updateLoading call and on release.
     */
    public final OverlayAction refreshRunnable = new OverlayAction(this, 5);
    /**
     * Posted 6 seconds after each show call, and cancelled by hide and release.
     */
    public final OverlayAction autoHideRunnable = new OverlayAction(this, 0);
    public boolean visible, released, keepVisible;
    public DialogContext dialog;
    /**
     * When nonzero, refreshOverlay clears errorText once more than 10 seconds of elapsed realtime
     * have passed since this time.
     */
    public long lastUpdateTime;

    public LiveChannelOverlay(MainActivity activity) {
        this.activity = activity;
        scaler = new Dimens(activity);
        player = activity.player;
        // The built-in controller and buffering spinner are turned off because this layer draws
        // its own controls and loading panel.
        activity.playerView.setUseController(false);
        activity.playerView.setShowBuffering(0);
        root = new FrameLayout(activity);
        root.setTag("live-controls");
        root.setOnClickListener(new OverlayClickListener(this, 1));
        // Each -1 here is MATCH_PARENT, so the layer covers the whole root layout.
        activity.rootLayout.addView(root, new FrameLayout.LayoutParams(-1, -1));

        View shade = new View(activity);
        // The gradient is clear at the top and dark at the bottom, so the program text placed low
        // on the grid stays readable over video.
        shade.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, 0x00000000, 0xD9000000}));
        root.addView(shade, new FrameLayout.LayoutParams(-1, -1));

        Button playlistSource = createControlButton("Voltar", "back", new MainActivityTask(activity, 7));
        playlistSource.setTag("live-control-back");
        placeInLayout(playlistSource, 35, 32, 62, 62);

        errorText = scaler.createText("", 18, 0xffffffff);
        errorText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        placeInLayout(errorText, 1050, 28, 185, 40);

        scaler.createText("", 16, 0xFFFFFFFF);
        positionLabel = scaler.createText("", 18, 0xFFFFFFFF);
        scaler.createText("", 16, 0xFFFFFFFF);
        positionLabelMirror = scaler.createText("", 18, 0xFFFFFFFF);
        TextView channelName = scaler.createText(activity.currentItem.name, 27, 0xffffffff);
        channelName.setTypeface(null, Typeface.BOLD);
        placeInLayout(channelName, 245, 443, 480, 48);

        ImageView logo = new ImageView(activity);
        logo.setTag("live-full-logo");
        logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        placeInLayout(logo, 92, 515, 95, 95);
        // The logo is loaded at 110 dp square, and the placeholder is shown until the image
        // arrives.
        com.bumptech.glide.Glide.with(activity.getApplicationContext()).load(activity.currentItem.imageUrl)
                .override(scaler.dp(110), scaler.dp(110))
                .fitCenter().placeholder(new CinemaLogoDrawable(true)).into(logo);

        Button previousButton = createControlButton("Canal anterior", "chevron-up", new MainActivityTask(activity, 8));
        previousButton.setTag("live-control-previous");
        previousButton.setBackground(new RoundedBackgroundDrawable(scaler.dp(20), 0));
        placeInLayout(previousButton, 111, 452, 54, 45);

        Button nextButton = createControlButton("Próximo canal", "chevron-down", new MainActivityTask(activity, 9));
        nextButton.setTag("live-control-next");
        nextButton.setBackground(new RoundedBackgroundDrawable(scaler.dp(20), 0));
        placeInLayout(nextButton, 111, 626, 54, 45);

        // Collect other variants of the current channel that differ only by quality tags.
        String currentBase = PanelUtils.normalize(activity.currentItem.name).replaceAll("\\b(4k|uhd|fhd|hd|sd|1080p|720p|h265|h264|hevc)\\b", "").replaceAll("[^a-z0-9]", "");
        // Hidden items are skipped, so a hidden variant never feeds a quality button.
        for (MediaItem item : activity.dataRepository.catalogs.getOrDefault("live", Collections.emptyList())) {
            if (activity.dataRepository.isHidden(item)) continue;
            String base = PanelUtils.normalize(item.name).replaceAll("\\b(4k|uhd|fhd|hd|sd|1080p|720p|h265|h264|hevc)\\b", "").replaceAll("[^a-z0-9]", "");
            if (!base.equals(currentBase)) continue;
            String up = item.name.toUpperCase(Locale.ROOT);
            // The tests run from highest to lowest quality, and a name with no tag gives an empty
            // label and is skipped. A 4K label can be stored, but only FHD, HD and SD get buttons
            // below.
            String quality = up.matches(".*\\b(4K|UHD)\\b.*") ? "4K" : up.matches(".*\\b(FHD|1080P)\\b.*") ? "FHD" : up.matches(".*\\b(HD|720P)\\b.*") ? "HD" : up.matches(".*\\bSD\\b.*") ? "SD" : "";
            if (!quality.isEmpty()) qualityTracks.putIfAbsent(quality, item);
        }
        int x = 737;
        // The buttons step 63 units apart, 61 wide with a gap of 2, so FHD sits at 737, HD at 800
        // and SD at 863.
        for (String quality : new String[]{"FHD", "HD", "SD"}) {
            Button button = ToastHelper.createButton(scaler, quality, null, "live-quality-" + quality, new PayloadDispatchRunnable(this, quality, 13));
            button.setPadding(0, 0, 0, 0);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.dp(20));
            placeInLayout(button, x, 449, 61, 52);
            qualityButtons.put(quality, button);
            x += 63;
        }

        favoriteButton = createControlButton("Favorito", "star", new PayloadDispatchRunnable(this, activity, 9));
        favoriteButton.setTag("live-control-favorite");
        placeInLayout(favoriteButton, 942, 444, 61, 61);
        Button aspectButton = createControlButton("Proporção do vídeo", "fit", new OverlayAction(this, 1));
        aspectButton.setTag("live-control-aspect");
        placeInLayout(aspectButton, 1010, 444, 61, 61);
        Button icon = createControlButton("Canais de esportes", "football", new OverlayAction(this, 2));
        icon.setTag("live-control-sports");
        placeInLayout(icon, 1078, 444, 61, 61);
        Button button = createControlButton("Mais opções", "window", new OverlayAction(this, 3));
        button.setTag("live-control-settings");
        placeInLayout(button, 1146, 444, 61, 61);
        scaler.createButton("Volume", null, new OverlayAction(this, 4));

        programProgress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        programProgress.setTag("live-program-progress");
        // The scale is 0 to 1000, which gives finer steps than the default 100 for long programs.
        programProgress.setMax(1000);
        programProgress.setProgressTintList(ColorStateList.valueOf(0xFF72C798));
        programProgress.setProgressBackgroundTintList(ColorStateList.valueOf(0x88606067));
        placeInLayout(programProgress, 245, 529, 962, 6);

        StyledTextView liveBadge = scaler.createText("AO VIVO", 17, 0xFFFFFFFF);
        liveBadge.setGravity(Gravity.CENTER);
        liveBadge.setBackground(ColorTheme.roundedBackground(scaler.dp(4), 0xFFE8353C, 0));
        placeInLayout(liveBadge, 245, 554, 95, 38);
        programTimeLabel = scaler.createText("", 17, 0xFFFFFFFF);
        placeInLayout(programTimeLabel, 351, 554, 130, 38);
        programTitle = scaler.createText("Programação indisponível", 21, 0xFFFFFFFF);
        placeInLayout(programTitle, 488, 548, 307, 50);

        StyledTextView nextBadge = scaler.createText("A SEGUIR", 16, 0xFFFFFFFF);
        nextBadge.setGravity(Gravity.CENTER);
        nextBadge.setBackground(ColorTheme.roundedBackground(scaler.dp(4), 0x889697A7, 0));
        placeInLayout(nextBadge, 816, 554, 96, 38);
        nextTimeRange = scaler.createText("", 16, 0xFFFFFFFF);
        placeInLayout(nextTimeRange, 925, 547, 282, 25);
        nextProgramTitle = scaler.createText("Programação indisponível", 19, 0xFFFFFFFF);
        placeInLayout(nextProgramTitle, 925, 575, 282, 45);
        nextProgramTitle.setMaxLines(2);

        loadingPanel = activity.createVerticalLayout();
        loadingPanel.setGravity(Gravity.CENTER);
        loadingPanel.setBackground(ColorTheme.roundedBackground(scaler.dp(12), 0x99000000, 0));
        loadingText = scaler.createText("Carregando canal…", 17, 0xFFFFFFFF);
        loadingText.setGravity(Gravity.CENTER);
        loadingPanel.addView(loadingText, new LinearLayout.LayoutParams(-1, scaler.dp(36)));
        loadingBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        loadingBar.setIndeterminate(true);
        loadingBar.setIndeterminateTintList(ColorStateList.valueOf(0xFF72C798));
        loadingPanel.addView(loadingBar, new LinearLayout.LayoutParams(-1, scaler.dp(4)));
        // This centers the panel horizontally on the grid: 445 + 390 / 2 = 640, half of 1280.
        placeInLayout(loadingPanel, 445, 294, 390, 55);

        playerListener = new PlayerListener(this, 0);
        channelListener = new ChannelListener(this);
        // Both listeners are removed again in release.
        player.analyticsCollector.listeners.add(channelListener);
        player.listeners.add(playerListener);
        activity.playerView.setOnClickListener(new OverlayClickListener(this, 0));
        updateLoading();
        show();
    }

    /**
     * Builds an icon-only round button: the text is empty and the description serves
     * accessibility. The caller's action is wrapped before being attached.
     */
    public final Button createControlButton(String description, String glyph, Runnable action) {
        Button button = ToastHelper.createButton(scaler, "", glyph, "", new PayloadDispatchRunnable(this, action, 10));
        button.setContentDescription(description);
        button.setPadding(scaler.dp(17), 0, 0, 0);
        button.setCompoundDrawables(new IconDrawable(glyph, scaler.dp(28), 0xffffffff, 0), null, null, null);
        button.setBackground(new RoundedBackgroundDrawable(scaler.dp(40), 0x88535353));
        return button;
    }

    /**
     * x and y are design-grid coordinates. The centering offset is added after ToastHelper.place
     * has set the margins. Math.max keeps the offset at zero on screens smaller than the scaled
     * grid.
     */
    public final void placeInLayout(View view, int x, int y, int widthDp, int heightDp) {
        ToastHelper.place(root, view, scaler, x, y, widthDp, heightDp);
        // Center the fixed-size layout area on larger screens.
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) view.getLayoutParams();
        // For example, if dp(1280) comes to 1800 px on a screen 1920 px wide, every view shifts
        // right by 60 px.
        p.leftMargin += Math.max(0, (activity.getResources().getDisplayMetrics().widthPixels - scaler.dp(PLAYER_WIDTH_DP)) / 2);
        p.topMargin += Math.max(0, (activity.getResources().getDisplayMetrics().heightPixels - scaler.dp(PLAYER_HEIGHT_DP)) / 2);
        view.setLayoutParams(p);
    }

    /**
     * Returns true when the back press was used: first to close an open dialog, otherwise to hide
     * a visible layer. Returns false so the caller can handle back itself.
     */
    public final boolean handleBack() {
        if (dialog != null && dialog.dialog.isShowing()) { dialog.dialog.dismiss(); return true; }
        if (visible) { hide(); return true; }
        return false;
    }

    /**
     * released is set first so every later update or show call returns early. The dialog's
     * onDismiss is cleared before dismissing it, so its dismiss hook does not run during teardown.
     */
    public final void release() {
        released = true;
        activity.mainHandler.removeCallbacks(autoHideRunnable);
        activity.mainHandler.removeCallbacks(refreshRunnable);
        player.removeListener(playerListener);
        player.verifyApplicationThread(); player.analyticsCollector.listeners.remove(channelListener);
        if (dialog != null) {
            dialog.onDismiss = null;
            dialog.dialog.dismiss();
            dialog = null;
        }
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /**
     * Favorite state is read from history for the current item under the session key, and the
     * description states the action a press would take.
     */
    public final void updateFavorite() {
        favoriteButton.setSelected(activity.dataRepository.history.isFavorite(activity.currentItem, activity.dataRepository.sessionKey));
        favoriteButton.setContentDescription(favoriteButton.isSelected() ? "Remover dos favoritos" : "Adicionar aos favoritos");
    }

    /**
     * Focus moves to the favorite button only when nothing inside the layer already has focus, so
     * a user's place is kept. Each call restarts the 6-second auto-hide timer.
     */
    public final void show() { if (released) return; visible = true; root.setVisibility(View.VISIBLE); if (!root.hasFocus()) favoriteButton.requestFocus(); activity.mainHandler.removeCallbacks(autoHideRunnable); activity.mainHandler.postDelayed(autoHideRunnable, 6000); }
    /**
     * Focus returns to the player view so remote-control keys keep reaching playback while the
     * layer is hidden.
     */
    public final void hide() { if (released) return; visible = false; root.setVisibility(View.GONE); activity.playerView.requestFocus(); activity.mainHandler.removeCallbacks(autoHideRunnable); }

    /**
     * The loading panel is made visible on every call. Messages follow a fixed priority:
     * reconnecting, error, buffering, ready, ended, then waiting.
     */
    public final void updateLoading() {
        if (released) return;
        // Removing the pending refresh first keeps at most one posted at a time, even when this
        // method runs repeatedly.
        activity.mainHandler.removeCallbacks(refreshRunnable);
        loadingPanel.setVisibility(View.VISIBLE);
        int state = player.getPlaybackState();
        PlaybackException error = player.getPlayerError();
        // A reconnect counts only while the live ticker exists, is not cancelled and is retrying.
        boolean reconnecting = activity.liveTicker != null && !activity.liveTicker.cancelled && activity.liveTicker.retrying;
        boolean buffering = reconnecting || state == STATE_BUFFERING;
        loadingBar.setIndeterminate(buffering);
        // The bar is hidden on an error without a reconnect, or when the player is neither
        // buffering nor ready. For example, the ended state with no error gives buffering false
        // and a state that is not ready, so the bar is INVISIBLE.
        loadingBar.setVisibility((!reconnecting && error != null) || (!buffering && state != STATE_READY) ? View.INVISIBLE : View.VISIBLE);
        loadingText.setText(reconnecting ? "Reconectando canal automaticamente..." : error != null ? "Falha na reprodução. Abra Configurações para tentar novamente."
                : buffering ? "Carregando canal..." : state == STATE_READY ? "Canal carregado 100%"
                : state == STATE_ENDED ? "Transmissão encerrada" : "Aguardando transmissão...");
        if (state == STATE_READY && error == null && !reconnecting) {
            // The bar is determinate here, so 100 on the default maximum of 100 shows it full.
            loadingBar.setProgress(100);
            activity.mainHandler.postDelayed(refreshRunnable, 1100);
        }
        refreshOverlay(); show();
    }

    public final void refreshOverlay() {
        if (released) return;
        player.verifyApplicationThread();
        Format videoFormat = player.getVideoFormat();
        // With no video format the height passed is 0, and the label comes from qualityLabel for
        // that height.
        String quality = JsonUtils.qualityLabel(videoFormat == null ? 0 : videoFormat.height);
        positionLabel.setText(quality);
        positionLabelMirror.setText(quality);
        updateFavorite();
        for (Map.Entry<String, Button> entry : qualityButtons.entrySet()) {
            boolean available = qualityAvailable(entry.getKey()); Button button = entry.getValue();
            button.setEnabled(available); button.setFocusable(available); button.setAlpha(available ? 1f : .32f);
            // A button is highlighted only when its label equals the quality of the format now
            // playing.
            button.setSelected(entry.getKey().equals(quality)); int color = entry.getKey().equals(quality) ? 0xFF72C798 : 0x553A3A42;
            button.setBackground(new RoundedBackgroundDrawable(scaler.dp(9), color));
        }
        if (lastUpdateTime > 0 && SystemClock.elapsedRealtime() - lastUpdateTime > 10000) errorText.setText("");
        // The guide lookup gets the current time in whole seconds.
        showProgram(new JsonUtils(activity.epgData, System.currentTimeMillis() / 1000L));
    }

    /**
     * True when any supported video track in the current tracks maps to this label. Otherwise it
     * falls back to whether a catalog variant of the channel carries the label.
     */
    private boolean qualityAvailable(String quality) {
        Iterator groups = player.getCurrentTracks().getGroups().listIterator(0);
        while (groups.hasNext()) {
            Tracks.Group g = (Tracks.Group) groups.next();
            if (g.getMediaTrackGroup().type != TRACK_TYPE_VIDEO) continue;
            for (int i = 0; i < g.length; i++) if (g.isTrackSupported(i) && quality.equals(JsonUtils.qualityLabel(g.getTrackFormat(i).height))) return true;
        }
        return qualityTracks.containsKey(quality);
    }

    /**
     * The dialog is stored so handleBack and release can reach it, and its dismiss hook is set
     * here.
     */
    public final void setDialog(DialogContext dialog) { this.dialog = dialog; dialog.onDismiss = new PayloadDispatchRunnable(this, dialog, 11); }

    /**
     * Builds a choice list for one track type: "Automático" sits at index 0, and text also gets
     * "Desativadas" at index 1. The checked index ends on the last selected supported track,
     * unless text is disabled. For example, text tracks t1 and t2 with t2 selected give
     * [Automático, Desativadas, t1, t2] with index 3 checked. When no supported track is found, a
     * message dialog is shown instead, and either dialog is handed to the consumer.
     */
    public static void showTrackDialog(MainActivity act, int type, Consumer show) {
        VideoPlayer p = act.player; if (p == null) return;
        String title = type == TRACK_TYPE_AUDIO ? "Áudio" : type == TRACK_TYPE_TEXT ? "Legendas" : "Qualidade do vídeo";
        ArrayList<String> labels = new ArrayList<>(); ArrayList actions = new ArrayList<>();
        int checked = 0;
        labels.add("Automático"); actions.add(new TrackSelectAction(p, type, 0));
        boolean disabled = p.getTrackSelectionParameters().disabledTrackTypes.contains(type);
        if (type == TRACK_TYPE_TEXT) { labels.add("Desativadas"); actions.add(new TrackSelectAction(p, type, 1)); if (disabled) checked = 1; }
        int n = 0;
        Iterator groups = p.getCurrentTracks().getGroups().listIterator(0);
        while (groups.hasNext()) {
            Tracks.Group g = (Tracks.Group) groups.next();
            if (g.getMediaTrackGroup().type != type) continue;
            for (int i = 0; i < g.length; i++) {
                if (!g.isTrackSupported(i)) continue; Format f = g.getTrackFormat(i);
                // Video labels combine height and bitrate: height 1080 and bitrate 4500000 give
                // "1080p · 4500 kbps". Other types join the label, the language name in Brazilian
                // Portuguese and, for audio, the channel count.
                String txt = type == TRACK_TYPE_VIDEO ? (f.height > 0 ? f.height + "p" : "Vídeo") + (f.bitrate > 0 ? " · " + Math.round(f.bitrate / 1000f) + " kbps" : "")
                        : VodControls.joinInfo(f.label, f.language == null ? "" : new Locale(f.language).getDisplayLanguage(new Locale("pt", "BR")), type == TRACK_TYPE_AUDIO && f.channelCount > 0 ? f.channelCount + " canais" : "");
                // An empty label falls back to the title plus a 1-based count, such as "Áudio 1".
                labels.add(txt.isEmpty() ? title + " " + (n + 1) : txt); actions.add(new TrackChoiceListener(p, type, g, i, 0)); if (!disabled && g.isTrackSelected(i)) checked = labels.size() - 1; n++;
            }
        }
        show.accept(n == 0 ? DialogContext.showMessage(act, title, "Nenhuma faixa disponível neste canal.") : DialogContext.showChoices(act, title, labels.toArray(new String[0]), type == TRACK_TYPE_AUDIO ? "audio" : type == TRACK_TYPE_TEXT ? "subtitles" : "quality", checked, new ChoiceCallback(0, actions)));
    }

    /**
     * The slider runs from 0 to the music stream's maximum and starts at its current volume. The
     * dialog is registered through setDialog after it is shown, so back can close it.
     */
    public final void showVolumeDialog() {
        AudioManager manager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        DialogContext dialog = new DialogContext(activity, "Volume");
        StyledTextView value = scaler.createText("", 18, 0xFFFAFCFF);
        dialog.content.addView(value, new LinearLayout.LayoutParams(-1, scaler.dp(38)));
        SeekBar slider = new SeekBar(activity);
        slider.setTag("live-volume-slider");
        slider.setMax(manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        slider.setProgress(manager.getStreamVolume(AudioManager.STREAM_MUSIC));
        value.setText("Volume: " + slider.getProgress() + " / " + slider.getMax());
        slider.setProgressTintList(ColorStateList.valueOf(ColorTheme.primaryColor));
        slider.setThumbTintList(ColorStateList.valueOf(ColorTheme.accentSecondary));
        slider.setOnSeekBarChangeListener(new VolumeChangeListener(manager, value));
        dialog.content.addView(slider, new LinearLayout.LayoutParams(-1, scaler.dp(54)));
        dialog.addButton("Fechar", new DialogAction(dialog.dialog, 1));
        dialog.showFocused(slider);
        setDialog(dialog);
    }

    /**
     * Titles are base64-decoded when valid, and a missing current program hides the progress bar.
     */
    public final void showProgram(JsonUtils program) {
        if (released) return;
        JSONObject current = program.current;
        JSONObject next = program.next;
        programTitle.setText(current == null ? "Programação indisponível" : PanelClient.decodeBase64IfValid(current.optString("title", "Programação indisponível")));
        programTimeLabel.setText(program.timeRange());
        programProgress.setVisibility(current == null ? View.INVISIBLE : View.VISIBLE);
        programProgress.setProgress(program.progress());
        nextProgramTitle.setText(next == null ? "Programação indisponível" : PanelClient.decodeBase64IfValid(next.optString("title", "Programação indisponível")));

        long start = next == null ? 0L : JsonUtils.readTimestamp("start_timestamp", next);
        long end = next == null ? 0L : JsonUtils.readTimestamp("stop_timestamp", next);
        // The end time falls back to end_timestamp only when stop_timestamp reads 0.
        if (end == 0L && next != null) end = JsonUtils.readTimestamp("end_timestamp", next);
        // No range is shown when the start is not positive, and the end is added only when it is
        // after the start. For example, start 1000 and end 0 give only the formatted start.
        nextTimeRange.setText(start <= 0 ? "" : JsonUtils.formatTime(start) + (end > start ? " – " + JsonUtils.formatTime(end) : ""));
    }
}
